/*
 * Provides generic CRUD for employees, with creation that first creates the employee's user
 * account through UserService and stores the returned User on the employee. Batch create and
 * update loop over the single-record methods inside one transaction, and reject empty input. Three
 * findEmployeeInOrg overloads look employees up within a company: by one id and by title through
 * filter maps passed to the inherited finders, and by an id list through a repository query.
 */
package live.jialing.org.base.service;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import live.jialing.core.data.LinkType;
import live.jialing.core.domain.service.GeneralService;
import live.jialing.core.domain.service.impl.SimpleGeneralService;
import live.jialing.core.exception.ServiceException;
import live.jialing.data.util.SpecificationUtil;
import live.jialing.org.base.domain.Employee;
import live.jialing.org.base.repository.EmployeeRepository;
import live.jialing.platform.authc.domain.User;
import live.jialing.platform.authc.service.AccountService;
import live.jialing.platform.authc.service.UserService;
import live.jialing.util.general.Collections3;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 员工Service
 * 
 */
@Service
public class EmployeeService extends SimpleGeneralService<Employee, Long> implements GeneralService<Employee, Long> {
	/**
	 * Used to log rejected arguments in the lookup methods.
	 */
	private static final Logger log = LoggerFactory.getLogger(EmployeeService.class);
	@Resource
	private EmployeeRepository employeeRepository;
	@Resource
	private AccountService accountService;
	@Resource
	private UserService userService;
	
	@Override
	public EmployeeRepository getRepository() {
		return employeeRepository;
	}
	
	public Specification<Employee> buildSpecification(Class<Employee> classz, Map<String, Object> searchParams,
			LinkType type) {
		return SpecificationUtil.buildSpecification(Employee.class, searchParams, type);
	}

	@Transactional
	@Override
	public Employee create(Employee employee) {
		// A null employee, a missing user, or a blank mobile number all throw the same
		// ServiceException before anything is saved.
		if(employee == null || employee.getUser() == null
				|| StringUtils.isBlank(employee.getUser().getMobile())) {
			throw new ServiceException("参数不正确，手机号不能为空");
		}
		
		// 先创建员工对应的用户，再保存员工
		User user = userService.create(employee.getUser());
		// The created user replaces the one passed in, so the saved employee refers to the
		// persisted user.
		employee.setUser(user);
		
		return super.create(employee);
	}
	
	@Transactional
	public void batchCreate(Iterable<Employee> objs) {
		if(Collections3.isEmpty(objs)) {
			throw new NullPointerException("批量新增时传入对象为空");
		}
		objs.forEach(employee -> create(employee));
	}
	
	/**
	 * These overrides only wrap the base-class behaviour in a transaction.
	 */
	@Override
	@Transactional
	public void delete(Long pk) {
		super.delete(pk);
	}
	
	@Transactional
	@Override
	public void batchDelete(Iterable<Employee> objs) {
		super.batchDelete(objs);
	}

	@Transactional
	@Override
	public Employee update(Employee employee) {
		return super.update(employee);
	}
	
	/**
	 * Each element goes through update within one transaction; empty input throws.
	 */
	@Transactional
	public void batchUpdate(Iterable<Employee> objs) {
		if(Collections3.isEmpty(objs)) {
			throw new NullPointerException("批量修改时传入对象为空");
		}
		objs.forEach(employee -> update(employee));
	}

	public Employee findEmployeeInOrg(long orgId, long employeeId) {
		// Ids below 1 are logged and give null without a query, so orgId 0 or employeeId -1
		// returns null.
		if(orgId < 1 || employeeId < 1) {
			log.warn("参数错误：orgId={},employeeId={}", orgId, employeeId);
			return null;
		}
		
		// Keys pair an EQ_ prefix with a property path; company.id matches the employee's company
		// by its id.
		Map<String, Object> searchParams = Maps.newTreeMap();
		searchParams.put("EQ_company.id", orgId);
		searchParams.put("EQ_id", employeeId);
		return findOne(searchParams);
	}

	public List<Employee> findEmployeeInOrg(long orgId, List<Long> employeeIds) {
		// A nonpositive orgId or an empty id list returns an empty list, and only orgId is logged.
		if(orgId < 1 || Collections3.isEmpty(employeeIds)) {
			log.warn("参数错误：orgId={}", orgId);
			return Lists.newArrayList();
		}
		
		return employeeRepository.findEmployeeInOrg(orgId, employeeIds);
	}

	public List<Employee> findEmployeeInOrg(long orgId, String title) {
		// Unlike the other overloads, this one does not check its arguments before building the
		// filter.
		Map<String, Object> searchParams = Maps.newTreeMap();
		searchParams.put("EQ_company.id", orgId);
		searchParams.put("EQ_title", title);
		return findAll(searchParams, null);
	}
	
}
