package live.jialing.org.base.service;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import live.jialing.core.data.LinkType;
import live.jialing.core.domain.service.GeneralService;
import live.jialing.core.domain.service.impl.SimpleGeneralService;
import live.jialing.core.exception.ServiceException;
import live.jialing.data.util.SpecificationUtil;
import live.jialing.org.base.domain.Department;
import live.jialing.org.base.domain.Position;
import live.jialing.org.base.repository.DepartmentRepository;
import live.jialing.org.base.repository.PositionRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>部门Service，与机构之间是组的关系</p>
 * 
 */
@Service
public class DepartmentService extends SimpleGeneralService<Department, Long> implements GeneralService<Department, Long> {
	private static final Logger log = LoggerFactory.getLogger(DepartmentService.class);
	@Resource
	private PositionRepository positionRepository;
	
	@Resource
	private DepartmentRepository departmentRepository;
	
	@Override
	public DepartmentRepository getRepository() {
		return departmentRepository;
	}
	
	public Specification<Department> buildSpecification(Class<Department> classz, Map<String, Object> searchParams,
			LinkType type) {
		return SpecificationUtil.buildSpecification(Department.class, searchParams, type);
	}

	/**
	 * <p>将员工指定到此部门</p>
	 * @param departmentId
	 * @param employeeIds
	 */
	@Transactional
	public void relationEmployee(long departmentId, List<Long> employeeIds) {
		// A departmentId below 1 is ignored silently instead of raising an error.
		if(departmentId < 1) {
			return;
		}
		Department dbDept = findByPK(departmentId);
		if(dbDept == null) {
			throw new ServiceException("此部门不存在");
		}
		
		// Each position takes its company and group from the stored department. The title is left
		// unset, and employeeIds must not be null.
		List<Position> list = employeeIds.stream().map(eId -> {
			Position post = new Position();
			post.setCompanyId(dbDept.getCompany().getId());
			post.setGroupId(dbDept.getId());
			post.setEmployeeId(eId);
			return post;
		}).collect(Collectors.toList());
		
		// All positions are saved in one transaction.
		positionRepository.save(list);
	}

	/**
	 * An orgId below 1 returns an empty list without querying.
	 */
	public List<Department> findDepartmentByOrg(long orgId) {
		if(orgId < 1) {
			return Lists.newArrayList();
		}
		
		Map<String, Object> searchParams = Maps.newTreeMap();
		searchParams.put("EQ_company.id", orgId);
		return findAll(searchParams, null);
	}

	public List<Position> findEmployeeByDepartment(long orgId, long deptId) {
		// Invalid ids are logged and give an empty list, not an exception.
		if(orgId < 1 || deptId < 1) {
			log.warn("参数不正确:orgId={},deptId={}", orgId, deptId);
			return Lists.newArrayList();
		}
		
		return positionRepository.findByCompanyAndGroup(orgId, deptId);
	}
	
}
