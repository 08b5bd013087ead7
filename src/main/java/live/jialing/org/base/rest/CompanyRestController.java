/*
 * Exposes department management under a company path and passes each request to the company
 * service. The inherited generic endpoints reach the same service through getService. Departments
 * are bound from request parameters and checked against validation group First, and the company id
 * always comes from the path.
 */
package live.jialing.org.base.rest;

import java.util.List;

import javax.annotation.Resource;

import live.jialing.core.beanvalidator.First;
import live.jialing.core.web.ResponseResult;
import live.jialing.core.web.controller.GeneralRestController;
import live.jialing.org.base.domain.Company;
import live.jialing.org.base.domain.Department;
import live.jialing.org.base.service.CompanyService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 公司控制器
 * @RestController 注意默认情况下都是单例模式，所以成员变量需要注意线程安全。
 */
@RestController
@RequestMapping(value = "/companys")
public class CompanyRestController extends GeneralRestController<Company, Long> {

    private static final Logger log = LoggerFactory.getLogger(CompanyRestController.class);

    @Resource
    private CompanyService companyService;

    /**
     * Hands the injected service to the inherited generic endpoints.
     */
    @Override
    public CompanyService getService() {
        return this.companyService;
    }

    /**
     * 公司内添加部门
     * @param companyId
     * @param dept
     * @return
     */
    @PostMapping("/{companyId}/depts")
    public ResponseEntity<ResponseResult<Long>> createDepartment(@PathVariable("companyId") Long companyId, @Validated(First.class) Department dept) {
        this.companyService.addDepartment(companyId, dept);
        // Reads the id from the same object that was passed to addDepartment, so the response
        // carries whatever id the service left on it.
        return ResponseResult.success(dept.getId());
    }

    @PostMapping("/{companyId}/depts/{deptId}")
    public ResponseEntity updateDepartment(@PathVariable("companyId") Long companyId, @PathVariable("deptId") Long deptId, @Validated(First.class) Department dept) {
        // The path id overwrites any id bound from the parameters, so only the path decides which
        // department is edited.
        dept.setId(deptId);
        this.companyService.editDepartment(companyId, dept);
        return ResponseResult.success();
    }

    @DeleteMapping("/{companyId}/depts/{deptId}")
    public ResponseEntity deleteDepartment(@PathVariable("companyId") Long companyId, @PathVariable("deptId") Long deptId) {
        // Both path ids are passed on, so the service gets the company along with the department
        // id.
        this.companyService.removeDepartment(companyId, deptId);
        return ResponseResult.success();
    }

    /**
     * 获取关联的部门
     * @param companyId
     * @return
     */
    @GetMapping("/{companyId}/depts")
    public ResponseEntity<ResponseResult<List<Department>>> findListDepartmentByOrg(@PathVariable("companyId") Long companyId) {
        // Returns the list from findAllEnableDepartmentByOrg wrapped in a success result; any
        // filtering is done by the service.
        return ResponseResult.success(this.companyService.findAllEnableDepartmentByOrg(companyId));
    }
}
