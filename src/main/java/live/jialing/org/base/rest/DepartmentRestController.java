/*
 * Serves a paged list, plus create, read, update and delete, for departments nested under one
 * company path. Each handler ties the department to the path's company. Listing forces a company
 * filter. Create and update replace the department's company with a reference that carries only
 * the path id. Update, delete and read first run checkCompany against the stored row.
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
import live.jialing.org.base.domain.Department;
import live.jialing.org.base.service.DepartmentService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 公司的部门查询
 */
@RestController
@RequestMapping(value = "/companys/{companyId}/departments")
public class DepartmentRestController extends SimpleRestController {
    private static final Logger log = LoggerFactory.getLogger(DepartmentRestController.class);

    @Resource
    private DepartmentService departmentService;

    /**
     * 查询项目
     * @param request
     * @param pageUtil 分页用的工具
     */
    @RequestMapping(method = RequestMethod.GET, produces="application/json;charset=UTF-8")
    public DataTableReturnObject findPage(final HttpServletRequest request, PageUtil pageUtil
            , @PathVariable("companyId")Long companyId) {
        // The client's parameters are collected first, so the company filter put next replaces any
        // value under the same key; a request asking for company 9 under path company 5 still
        // lists company 5.
        Map<String, Object> searchParams = getSearchParams(request);
        searchParams.put("EQ_company.id", companyId);
        Page<Department> objs = this.departmentService.findPage(
                searchParams,
                pageUtil.getPageNumber(),
                pageUtil.getiDisplayLength(),
                null);
        // Converts the page into the table result built by the paging helper.
        return pageUtil.returnObject(objs);
    }

    /**
     * 新建数据
     * @param request
     * @param department
     */
    @RequestMapping(method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public void create(final HttpServletRequest request
            , @Validated(value = {First.class}) Department department
            , @PathVariable("companyId")Long companyId){
        // A fresh Company holding only the path id links the department by id and discards any
        // company bound from the request.
        department.setCompany(new Company());
        department.getCompany().setId(companyId);
        this.departmentService.create(department);
    }

    /**
     * 更新信息
     * @param request
     * @param id 关联更新的ID
     * @param department
     */
    @RequestMapping(value = "/{id}", method = RequestMethod.PUT, produces="application/json;charset=UTF-8")
    public void update(final HttpServletRequest request
            , @PathVariable("companyId")Long companyId
            , @PathVariable("id")Long id
            ,@Validated(value = {Second.class}) Department department) {
        // Runs before the company is replaced, so a department stored under another company is
        // refused rather than moved.
        checkCompany(companyId, department.getId());
        department.setCompany(new Company());
        department.getCompany().setId(companyId);
        this.departmentService.update(department);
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
        // Refuses the delete when the stored department belongs to a different company.
        checkCompany(companyId, id);
        this.departmentService.delete(id);
    }

    @RequestMapping(value = "/{id}", method = RequestMethod.GET, produces="application/json;charset=UTF-8")
    public Department findByPK(final HttpServletRequest request,
                             @PathVariable("companyId")Long companyId,
                             @PathVariable("id")Long id) {
        checkCompany(companyId, id);
        // Loads the department a second time, after checkCompany has already loaded it.
        return this.departmentService.findByPK(id);
    }

    /**
     * 已有的部门须属于路径中的公司
     */
    private void checkCompany(Long companyId, Long id) {
        // A missing department passes the check and leaves the not-found case to the call that
        // follows; equals compares the boxed Long values, while == would only match within the
        // small cached range.
        Department dbDept = this.departmentService.findByPK(id);
        // Example: path company 5 with stored company 7 throws, while stored company 5 or no
        // stored row passes.
        if (dbDept != null && !companyId.equals(dbDept.getCompanyId())) {
            throw new RestException("部门所在的机构信息不正确");
        }
    }
}
