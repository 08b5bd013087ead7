/*
 * Tests employee, user group and position rules at the service level on an organisation built
 * before each test. The organisation holds companies Acme and Beta, an R&D department and an
 * Admins user group in Acme, Ann and Bob in Acme, and Cid in Beta. The setup keeps only ids, apart
 * from the two company entities, so tests look up everything else by id. One test deletes a
 * department through MockMvc to check that its positions are removed with it.
 */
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
import live.jialing.org.base.domain.Employee;
import live.jialing.org.base.domain.Party;
import live.jialing.org.base.domain.Position;
import live.jialing.org.base.domain.UserGroup;
import live.jialing.platform.authc.domain.User;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.transaction.annotation.Transactional;

/**
 * 雇员、用户组与职位。数据备好后清空EntityManager，如同服务中每个请求各自加载
 */
@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class EmployeeServiceTest {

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

    /**
     * The company entities are detached after setup; the tests pass them as the company of new
     * employees.
     */
    private Company acme;
    private Company beta;
    /**
     * Ids of the department, user group and employees made in organisation().
     */
    private long rd;
    private long admins;
    private long ann;
    private long bob;
    private long cid;

    @BeforeEach
    void organisation() {
        acme = companyService.create(named(new Company(), "Acme"));
        beta = companyService.create(named(new Company(), "Beta"));
        rd = companyService.addDepartment(acme.getId(), named(new Department(), "R&D")).getId();
        UserGroup group = named(new UserGroup(), "Admins");
        group.setCompany(acme);
        admins = userGroupService.create(group).getId();
        ann = employeeService.create(employee(acme, "Ann", "engineer")).getId();
        bob = employeeService.create(employee(acme, "Bob", "manager")).getId();
        cid = employeeService.create(employee(beta, "Cid", "engineer")).getId();
        entityManager.flush();
        entityManager.clear();
    }

    /**
     * Sets the name on any Party subtype and returns the same object, so it can be passed straight
     * to create.
     */
    private static <T extends Party> T named(T party, String name) {
        party.setName(name);
        return party;
    }

    /**
     * The mobile is "138" followed by the name, e.g. "138Ann", so every employee gets a different
     * number. The REST tests show that creating an employee without a mobile is refused.
     */
    private static Employee employee(Company company, String name, String title) {
        Employee employee = named(new Employee(), name);
        employee.setCompany(company);
        employee.setTitle(title);
        employee.setUser(new User());
        employee.getUser().setMobile("138" + name);
        return employee;
    }

    /**
     * Keeps list order, so two id lists compare equal only if their order matches too.
     */
    private List<Long> ids(List<Employee> employees) {
        return employees.stream().map(Employee::getId).toList();
    }

    @Test
    void batchCreateUpdateAndDelete() {
        List<Employee> employees = List.of(employee(beta, "Dan", "engineer"), employee(beta, "Eve", "engineer"));
        employeeService.batchCreate(employees);
        // batchCreate also saves each employee's new user and sets its id on the same object that
        // was passed in.
        assertThat(employees.get(0).getUser().getId()).isNotNull();

        employees.forEach(e -> e.setTitle("lead"));
        employeeService.batchUpdate(employees);
        // Dan and Eve are Beta's only leads, so the lookup by title must return exactly them, in
        // the order given.
        assertThat(ids(employeeService.findEmployeeInOrg(beta.getId(), "lead"))).isEqualTo(ids(employees));

        employeeService.batchDelete(employees);
        assertThat(employeeService.findEmployeeInOrg(beta.getId(), "lead")).isEmpty();

        assertThatThrownBy(() -> employeeService.batchCreate(List.of())).isInstanceOf(NullPointerException.class);
        assertThatThrownBy(() -> employeeService.batchUpdate(List.of())).isInstanceOf(NullPointerException.class);
    }

    @Test
    void findEmployeeInOrgKeepsToThatCompany() {
        // The lookup by id gives null for Cid, who exists but belongs to Beta.
        assertThat(employeeService.findEmployeeInOrg(acme.getId(), ann).getName()).isEqualTo("Ann");
        assertThat(employeeService.findEmployeeInOrg(acme.getId(), cid)).isNull();
        // The id-list form drops ids of other companies, so Cid is left out.
        assertThat(ids(employeeService.findEmployeeInOrg(acme.getId(), List.of(ann, bob, cid)))).containsExactlyInAnyOrder(ann, bob);
        // Lookup by title: both Ann and Cid are engineers, but only Ann is in Acme.
        assertThat(ids(employeeService.findEmployeeInOrg(acme.getId(), "engineer"))).containsExactly(ann);
    }

    @Test
    void addEmployeeToKnownCompanyOnly() {
        long dan = companyService.addEmployee(beta.getId(), named(new Employee(), "Dan")).getId();
        assertThat(employeeService.findEmployeeInOrg(beta.getId(), dan)).isNotNull();
        // Company id -1 is unknown, so addEmployee is refused with a ServiceException.
        assertThatThrownBy(() -> companyService.addEmployee(-1L, named(new Employee(), "Eve")))
                .isInstanceOf(ServiceException.class).hasMessage("系统中未找到指定ID的机构");
    }

    @Test
    void userGroupsAndEmployeesOfCompanyStayApart() {
        // Both conditions, the company id and a fragment of the name, must pick out the Admins
        // group.
        assertThat(userGroupService.findOne(Map.of("EQ_company.id", acme.getId(), "LIKE_name", "Adm")).getId()).isEqualTo(admins);
        Company company = companyService.findByPK(acme.getId());
        // Groups of a company hold both the R&D department and the Admins user group, while its
        // employees are a separate collection.
        assertThat(company.getGroups()).extracting(Party::getName).containsExactlyInAnyOrder("R&D", "Admins");
        assertThat(company.getEmployees()).extracting(Party::getName).containsExactlyInAnyOrder("Ann", "Bob");
    }

    @Test
    void relationPositionToDepartmentOrUserGroupOfSameCompany() {
        // The last argument may be a department or a user group: R&D here and Admins below, with
        // the group id recorded on the position.
        assertThat(companyService.relationPosition(ann, "lead", acme.getId(), rd).getId()).isNotNull();
        assertThat(companyService.relationPosition(ann, "admin", acme.getId(), admins).getGroupId()).isEqualTo(admins);

        // The employee is checked against the company: Cid is in Beta, so with Acme the employee
        // error comes first.
        assertThatThrownBy(() -> companyService.relationPosition(cid, "lead", acme.getId(), rd))
                .isInstanceOf(ServiceException.class).hasMessage("员工所在机构不正确");
        // With Beta, Cid passes the employee check, but R&D belongs to Acme, so the group error is
        // raised.
        assertThatThrownBy(() -> companyService.relationPosition(cid, "lead", beta.getId(), rd))
                .isInstanceOf(ServiceException.class).hasMessage("部门／组所在机构不正确");
    }

    @Test
    void employeesOfDepartmentGoWithIt() throws Exception {
        // Gives Ann and Bob positions in R&D, listed back in that order.
        departmentService.relationEmployee(rd, List.of(ann, bob));
        assertThat(departmentService.findEmployeeByDepartment(acme.getId(), rd))
                .extracting(Position::getEmployeeId).containsExactly(ann, bob);

        // Deleting the department through REST must also remove its positions, so the list comes
        // back empty afterwards.
        mvc.perform(delete("/companys/" + acme.getId() + "/depts/" + rd)).andExpect(status().isOk());
        assertThat(departmentService.findEmployeeByDepartment(acme.getId(), rd)).isEmpty();
        assertThat(departmentService.findByPK(rd)).isNull();
    }
}
