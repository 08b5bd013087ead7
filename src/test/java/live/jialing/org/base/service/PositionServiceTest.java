package live.jialing.org.base.service;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

import live.jialing.core.exception.ServiceException;
import live.jialing.org.base.domain.Company;
import live.jialing.org.base.domain.Department;
import live.jialing.org.base.domain.Position;
import live.jialing.org.base.domain.UserGroup;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户组与职位：数据备好后清空EntityManager，如同服务中每个请求各自加载
 */
@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class PositionServiceTest {

    @Autowired
    private MockMvc mvc;
    @Autowired
    private EntityManager entityManager;
    @Autowired
    private CompanyService companyService;
    @Autowired
    private DepartmentService departmentService;
    @Autowired
    private EmployeeService employeeService;
    @Autowired
    private UserGroupService userGroupService;

    private long acme;
    private long beta;
    private long rd;
    private long admins;
    private long ann;
    private long bob;
    private long cid;

    @BeforeEach
    void organisation() {
        acme = companyService.create(company("Acme")).getId();
        beta = companyService.create(company("Beta")).getId();
        Company acmeCompany = companyService.findByPK(acme);
        Department dept = new Department();
        dept.setName("R&D");
        rd = companyService.addDepartment(acme, dept).getId();
        UserGroup group = new UserGroup();
        group.setName("Admins");
        group.setCompany(acmeCompany);
        admins = userGroupService.create(group).getId();
        ann = employeeService.create(EmployeeServiceTest.employee(acmeCompany, "Ann", "engineer")).getId();
        bob = employeeService.create(EmployeeServiceTest.employee(acmeCompany, "Bob", "engineer")).getId();
        cid = employeeService.create(EmployeeServiceTest.employee(companyService.findByPK(beta), "Cid", "engineer")).getId();
        entityManager.flush();
        entityManager.clear();
    }

    private static Company company(String name) {
        Company company = new Company();
        company.setName(name);
        return company;
    }

    @Test
    void userGroupIsFoundBySearch() {
        assertThat(userGroupService.findOne(Map.of("EQ_company.id", acme, "LIKE_name", "Adm")).getId()).isEqualTo(admins);
    }

    @Test
    void relationPositionToDepartmentOrUserGroupOfSameCompany() {
        assertThat(companyService.relationPosition(ann, "lead", acme, rd).getId()).isNotNull();
        assertThat(companyService.relationPosition(ann, "admin", acme, admins).getGroupId()).isEqualTo(admins);

        assertThatThrownBy(() -> companyService.relationPosition(cid, "lead", acme, rd))
                .isInstanceOf(ServiceException.class).hasMessage("员工所在机构不正确");
        Department ops = new Department();
        ops.setName("Ops");
        long opsId = companyService.addDepartment(beta, ops).getId();
        entityManager.flush();
        entityManager.clear();
        assertThatThrownBy(() -> companyService.relationPosition(ann, "lead", acme, opsId))
                .isInstanceOf(ServiceException.class).hasMessage("部门／组所在机构不正确");
    }

    @Test
    void employeesOfDepartmentGoWithIt() throws Exception {
        departmentService.relationEmployee(rd, List.of(ann, bob));
        assertThat(departmentService.findEmployeeByDepartment(acme, rd))
                .extracting(Position::getEmployeeId).containsExactly(ann, bob);

        mvc.perform(delete("/companys/" + acme + "/depts/" + rd)).andExpect(status().isOk());
        assertThat(departmentService.findEmployeeByDepartment(acme, rd)).isEmpty();
    }
}
