/*
 * Serves a paged list, plus create, read, update and delete, for employees under one company path.
 * The path's company wins everywhere. The list filter is forced to it. Create and update attach a
 * Company reference holding only that id. Update, delete and read first confirm through
 * checkCompany that the stored employee belongs to it. Creation validates group First and update
 * group Second.
 */
package live.jialing.org.base.rest;

import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import live.jialing.core.beanvalidator.First;
import live.jialing.core.beanvalidator.Second;
import live.jialing.core.exception.RestException;
import live.jialing.core.web.controller.SimpleRestController;
import live.jialing.core.web.paging.DataTableReturnObject;
import live.jialing.core.web.paging.PageUtil;
import live.jialing.org.base.domain.Company;
import live.jialing.org.base.domain.Employee;
import live.jialing.org.base.service.EmployeeService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 公司的雇员信息查询
 */
@RestController
@RequestMapping(value = "/companys/{companyId}/employees")
public class EmployeeRestController extends SimpleRestController {
    private static final Logger log = LoggerFactory.getLogger(EmployeeRestController.class);

    @Resource
    private EmployeeService employeeService;

    /**
     * 查询项目
     * @param request
     * @param pageUtil 分页用的工具
     */
    @RequestMapping(method = RequestMethod.GET, produces="application/json;charset=UTF-8")
    public DataTableReturnObject findPage(final HttpServletRequest request, PageUtil pageUtil
                        , @PathVariable("companyId")Long companyId) {
        // The request's own parameters are read first, then EQ_company.id is put, which overwrites
        // any client value under that key; path company 3 always lists company 3's employees.
        Map<String, Object> searchParams = getSearchParams(request);
        searchParams.put("EQ_company.id", companyId);
        Page<Employee> objs = this.employeeService.findPage(
                searchParams,
                pageUtil.getPageNumber(),
                pageUtil.getiDisplayLength(),
                null);
        // Shapes the page into the table result that the paging helper builds.
        return pageUtil.returnObject(objs);
    }

    /**
     * 新建数据
     * @param request
     * @param domain
     */
    @RequestMapping(method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public void create(final HttpServletRequest request
            , @Validated(value = {First.class}) Employee domain
            , @PathVariable("companyId")Long companyId){
        // The new Company carries only the path id, which replaces whatever company the request
        // bound.
        domain.setCompany(new Company());
        domain.getCompany().setId(companyId);
        this.employeeService.create(domain);
    }

    /**
     * 更新信息
     * @param request
     * @param id 关联更新的ID
     * @param domain
     */
    @RequestMapping(value = "/{id}", method = RequestMethod.PUT, produces="application/json;charset=UTF-8")
    public void update(final HttpServletRequest request
            , @PathVariable("companyId")Long companyId
            , @PathVariable("id")Long id
            ,@Validated(value = {Second.class}) Employee domain) {
        // Checked before the company is reassigned, so an employee stored under another company
        // cannot be moved into this one.
        checkCompany(companyId, domain.getId());
        domain.setCompany(new Company());
        domain.getCompany().setId(companyId);
        this.employeeService.update(domain);
    }

    /**
     *
     * @param request
     * @param id
     */
    @RequestMapping(value = "/{id}", method = RequestMethod.DELETE, produces="application/json;charset=UTF-8")
    public void delete(final HttpServletRequest request
            , @PathVariable("companyId")Long companyId
            , @PathVariable("id")Long id) {
        // Throws before deleting if the stored employee belongs to another company.
        checkCompany(companyId, id);
        this.employeeService.delete(id);
    }

    @RequestMapping(value = "/{id}", method = RequestMethod.GET, produces="application/json;charset=UTF-8")
    public Employee findByPK(final HttpServletRequest request
            , @PathVariable("companyId")Long companyId
            , @PathVariable("id")Long id) {
        checkCompany(companyId, id);
        // Second lookup of the same employee, after the one inside checkCompany.
        return this.employeeService.findByPK(id);
    }

    /**
     * 已有的员工须属于路径中的公司
     */
    private void checkCompany(Long companyId, Long id) {
        // An employee that does not exist passes unchecked, and the call that follows handles it;
        // Long equals compares values, which == would not reliably do for boxed ids.
        Employee dbEmployee = this.employeeService.findByPK(id);
        // Example: path company 4 with stored company 4 passes, and stored company 8 throws the
        // RestException.
        if (dbEmployee != null && !companyId.equals(dbEmployee.getCompanyId())) {
            throw new RestException("员工所在机构不正确");
        }
    }
}
