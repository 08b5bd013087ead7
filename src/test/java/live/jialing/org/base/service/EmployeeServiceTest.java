package live.jialing.org.base.service;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.util.List;
import java.util.Map;

import live.jialing.core.exception.ServiceException;
import live.jialing.org.base.domain.Company;
import live.jialing.org.base.domain.Employee;
import live.jialing.platform.authc.domain.User;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@Transactional
class EmployeeServiceTest {

    @Autowired
    private CompanyService companyService;
    @Autowired
    private EmployeeService employeeService;

    private Company acme;
    private Company beta;

    @BeforeEach
    void companies() {
        acme = company("Acme");
        beta = company("Beta");
    }

    private Company company(String name) {
        Company company = new Company();
        company.setName(name);
        return companyService.create(company);
    }

    static Employee employee(Company company, String name, String title) {
        Employee employee = new Employee();
        employee.setCompany(company);
        employee.setName(name);
        employee.setTitle(title);
        employee.setUser(new User());
        employee.getUser().setMobile("138" + name);
        return employee;
    }

    @Test
    void batchCreateUpdateAndDelete() {
        Employee ann = employee(acme, "Ann", "engineer");
        Employee bob = employee(acme, "Bob", "engineer");
        employeeService.batchCreate(List.of(ann, bob));
        assertThat(ann.getUser().getId()).isNotNull();

        ann.setTitle("lead");
        bob.setTitle("lead");
        employeeService.batchUpdate(List.of(ann, bob));
        assertThat(employeeService.findEmployeeInOrg(acme.getId(), "lead")).containsExactly(ann, bob);

        employeeService.batchDelete(List.of(ann, bob));
        assertThat(employeeService.findAll(Map.of(), null)).isEmpty();

        assertThatThrownBy(() -> employeeService.batchCreate(List.of())).isInstanceOf(NullPointerException.class);
        assertThatThrownBy(() -> employeeService.batchUpdate(List.of())).isInstanceOf(NullPointerException.class);
    }

    @Test
    void findEmployeeInOrgKeepsToThatCompany() {
        Employee ann = employeeService.create(employee(acme, "Ann", "engineer"));
        Employee bob = employeeService.create(employee(acme, "Bob", "manager"));
        Employee cid = employeeService.create(employee(beta, "Cid", "engineer"));

        assertThat(employeeService.findEmployeeInOrg(acme.getId(), ann.getId())).isEqualTo(ann);
        assertThat(employeeService.findEmployeeInOrg(acme.getId(), cid.getId())).isNull();
        assertThat(employeeService.findEmployeeInOrg(acme.getId(), List.of(ann.getId(), bob.getId(), cid.getId())))
                .containsExactlyInAnyOrder(ann, bob);
        assertThat(employeeService.findEmployeeInOrg(acme.getId(), "engineer")).containsExactly(ann);
    }

    @Test
    void addEmployeeToKnownCompanyOnly() {
        Employee ann = employee(null, "Ann", "engineer");
        ann.setUser(null);
        companyService.addEmployee(acme.getId(), ann);
        assertThat(employeeService.findEmployeeInOrg(acme.getId(), "engineer")).containsExactly(ann);
        assertThatThrownBy(() -> companyService.addEmployee(-1L, employee(null, "Bob", "engineer")))
                .isInstanceOf(ServiceException.class).hasMessage("系统中未找到指定ID的机构");
    }
}
