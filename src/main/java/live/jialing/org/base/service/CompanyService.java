/*
 * Manages companies and the departments, employees and positions that sit under a company. Most
 * write methods reject a null argument, validate it against a bean-validation group (First for new
 * records, Second for department edits), load the owning Company through the inherited findByPK,
 * throw a ServiceException if it is absent, attach it, and then save and flush through the
 * matching repository. relationPosition checks that both the employee and the target department or
 * user group belong to the given company before it stores a Position linking them.
 */
package live.jialing.org.base.service;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import live.jialing.core.beanvalidator.BeanValidators;
import live.jialing.core.beanvalidator.First;
import live.jialing.core.beanvalidator.Second;
import live.jialing.core.data.LinkType;
import live.jialing.core.domain.service.GeneralService;
import live.jialing.core.domain.service.impl.SimpleGeneralService;
import live.jialing.core.exception.ServiceException;
import live.jialing.data.util.SpecificationUtil;
import live.jialing.org.base.domain.Company;
import live.jialing.org.base.domain.Department;
import live.jialing.org.base.domain.Employee;
import live.jialing.org.base.domain.Group;
import live.jialing.org.base.domain.Position;
import live.jialing.org.base.repository.CompanyRepository;
import live.jialing.org.base.repository.DepartmentRepository;
import live.jialing.org.base.repository.EmployeeRepository;
import live.jialing.org.base.repository.PositionRepository;
import live.jialing.org.base.repository.UserGroupRepository;
import live.jialing.util.general.Collections3;

import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 组织服务类
 * 
 */
@Service
public class CompanyService extends SimpleGeneralService<Company, Long> implements GeneralService<Company, Long> {
	@Resource
	private CompanyRepository companyRepository;
	@Resource
	private DepartmentRepository departmentRepository;
	@Resource
	private PositionRepository positionRepository;
	@Resource
	private EmployeeRepository employeeRepository;
	@Resource
	private UserGroupRepository userGroupRepository;
	
	/**
	 * Overrides the base-class hook with the injected company repository, narrowing the return
	 * type to CompanyRepository.
	 */
	@Override
	public CompanyRepository getRepository() {
		return companyRepository;
	}

	/**
	 * Ignores aClass and always builds the specification for Company from searchParams, joining
	 * the conditions by linkType.
	 */
	public Specification<Company> buildSpecification(Class<Company> aClass, Map<String, Object> searchParams,
			LinkType linkType) {
		return SpecificationUtil.buildSpecification(Company.class, searchParams, linkType);
	}
	
	/**
	 * <p>添加机构</p>
	 * @param company
	 * @param cliqueId
	 * @return
	 */
	@Transactional
	public Company add(Company company, long cliqueId) {
		// The null check comes first, so a missing argument fails before any database lookup.
		if(company == null) {
			throw new NullPointerException("机构不能为空");
		}
		
		// The parent group is looked up in the same table as any other company, so a clique is
		// itself a Company row.
		Company clique = findByPK(cliqueId);
		if(clique == null) {
			throw new ServiceException("系统中未找到指定ID的集团");
		}
		
		// The parent is set before create, so the stored company is linked to the looked-up
		// clique.
		company.setParentCompany(clique);
		return create(company);
	}
	
	/**
	 * <p>添加部门</p>
	 * @param orgId
	 * @param dept
	 * @return
	 */
	@Transactional
	public Department addDepartment(long orgId, Department dept) {
		if(dept == null) {
			throw new NullPointerException("部门不能为空");
		}
		// Validation runs before the company lookup, so an invalid department is rejected without
		// a query.
		BeanValidators.validateWithException(validator, dept, First.class);
		
		Company org = findByPK(orgId);
		if(org == null) {
			throw new ServiceException("系统中未找到指定ID的机构");
		}
		// The company is always replaced by the record found for orgId, whatever company the
		// argument carried.
		dept.setCompany(org);
		return departmentRepository.saveAndFlush("", dept);
	}
	
	/**
	 * <p>修改部门信息</p>
	 * @param orgId
	 * @param dept
	 */
	@Transactional
	public void editDepartment(long orgId, Department dept) {
		if(dept == null) {
			throw new NullPointerException("部门不能为空");
		}
		BeanValidators.validateWithException(validator, dept, Second.class);
		
		// Only code, description and enable are copied from the argument onto the stored record;
		// any other fields of the argument are not written.
		Department dbDept = departmentRepository.findOne(dept.getId());
		// Blocks editing a department through the wrong company: a stored department of company 5
		// edited with orgId 6 gives a nonzero compare and throws.
		if(Long.compare(dbDept.getCompanyId(), orgId) != 0) {
			throw new ServiceException("部门所在的机构信息不正确");
		}
		dbDept.setCode(dept.getCode());
		dbDept.setDescription(dept.getDescription());
		dbDept.setEnable(dept.getEnable());
		departmentRepository.saveAndFlush("", dbDept);
	}
	
	/**
	 * <p>删除部门及其下的职位</p>
	 * @param orgId
	 * @param deptId
	 */
	@Transactional
	public void removeDepartment(long orgId, long deptId) {
		// Both deletes are scoped by orgId, and positions are matched with deptId as their group
		// id, which is how relationPosition records a department.
		departmentRepository.deleteDepartmentByCompanyIdAndId(orgId, deptId);
		positionRepository.deletePositionsByCompanyIdAndGroupId(orgId, deptId);
	}
	
	public List<Department> findAllEnableDepartmentByOrg(long orgId) {
		List<Department> departments = departmentRepository.findAllByCompanyId(orgId);
		// An empty result returns a fresh mutable list without streaming.
		if(Collections3.isEmpty(departments)) {
			return Lists.newArrayList();
		}
		// Keeps only departments whose enable flag is true.
		return departments.stream().filter(d -> d.getEnable()).collect(Collectors.toList());
	}
	
	@Transactional
	public Employee addEmployee(long orgId, Employee employee) {
		if(employee == null) {
			throw new NullPointerException("员工不能为空");
		}
		BeanValidators.validateWithException(validator, employee, First.class);
		
		// As in addDepartment, the company found for orgId replaces any company already set on the
		// employee.
		Company org = findByPK(orgId);
		if(org == null) {
			throw new ServiceException("系统中未找到指定ID的机构");
		}
		employee.setCompany(org);
		return employeeRepository.saveAndFlush("", employee);
	}
	
	/**
	 * <p>关联员工与机构中的部门或用户组，生成职位</p>
	 * @param employeeId
	 * @param title
	 * @param companyId
	 * @param groupId
	 * @return
	 */
	public Position relationPosition(long employeeId, String title, long companyId, long groupId) {
		Employee employee = employeeRepository.findOne(employeeId);
		if(employee == null) {
			throw new ServiceException("员工不存在");
		}
		if(Long.compare(companyId, employee.getCompanyId()) != 0) {
			throw new ServiceException("员工所在机构不正确");
		}
		
		// The id is tried as a department first and only then as a user group, so a department
		// wins if both tables hold the same id.
		Group group = departmentRepository.findOne(groupId);
		if(group == null) {
			group = userGroupRepository.findOne(groupId);
		}
		if(group == null) {
			throw new ServiceException("部门／组不存在");
		}
		// The group must belong to the same company as the employee, which was checked above.
		if(Long.compare(companyId, group.getCompanyId()) != 0) {
			throw new ServiceException("部门／组所在机构不正确");
		}
		
		// The position stores plain ids and the title, and the instance built here is returned
		// rather than the repository's return value.
		Position position = new Position();
		position.setEmployeeId(employeeId);
		position.setCompanyId(companyId);
		position.setGroupId(groupId);
		position.setTitle(title);
		positionRepository.saveAndFlush("", position);
		
		return position;
	}
}
