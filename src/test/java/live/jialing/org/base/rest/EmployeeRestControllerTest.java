/*
 * Tests the /companys/{id}/employees endpoints. An employee is created together with a nested user
 * bound from user.mobile, then listed by page or title, read, updated and deleted. Every call is
 * allowed only for employees of the company in the URL. Responses here are not wrapped in data.
 * Refusals come out of mvc.perform as exceptions, checked by root cause message.
 */
package live.jialing.org.base.rest;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Map;

import live.jialing.org.base.domain.Company;
import live.jialing.org.base.domain.Employee;
import live.jialing.org.base.service.CompanyService;
import live.jialing.org.base.service.EmployeeService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class EmployeeRestControllerTest {

    @Autowired
    private MockMvc mvc;
    @Autowired
    private CompanyService companyService;
    @Autowired
    private EmployeeService employeeService;

    /**
     * Creates a company with the given name and returns the base path of its employees.
     */
    private String employees(String name) {
        Company company = new Company();
        company.setName(name);
        return "/companys/" + companyService.create(company).getId() + "/employees";
    }

    @Test
    void employeesOfCompanyAreCreatedWithUserListedUpdatedAndDeleted() throws Exception {
        String acme = employees("Acme");
        String beta = employees("Beta");
        // The user.mobile parameter binds into the employee's nested user; each employee gets a
        // different mobile number.
        mvc.perform(post(acme).param("name", "Ann").param("title", "engineer").param("user.mobile", "13800000001"))
                .andExpect(status().isOk());
        mvc.perform(post(acme).param("name", "Bob").param("title", "manager").param("user.mobile", "13800000002"))
                .andExpect(status().isOk());
        mvc.perform(post(beta).param("name", "Cid").param("title", "engineer").param("user.mobile", "13800000003"))
                .andExpect(status().isOk());

        // Cid belongs to Beta, so Acme's list holds two employees, in creation order.
        mvc.perform(get(acme).param("sEcho", "1").param("iDisplayStart", "0").param("iDisplayLength", "10"))
                .andExpect(jsonPath("$.iTotalRecords").value(2))
                .andExpect(jsonPath("$.aaData[*].name", contains("Ann", "Bob")));
        // The service takes filter keys without the search_ prefix used by the REST calls.
        Employee ann = employeeService.findOne(Map.of("EQ_name", "Ann"));
        // Both Ann and Cid are engineers, but only Ann is in Acme. Ids are compared as int because
        // JsonPath reads small numbers as Integer.
        mvc.perform(get(acme).param("search_EQ_title", "engineer")).andExpect(jsonPath("$.aaData[*].id", contains(ann.getId().intValue())));
        mvc.perform(get(acme + "/" + ann.getId())).andExpect(jsonPath("$.user.mobile").value("13800000001"));

        // The update sends user.id but no mobile, and the GET that follows expects the existing
        // user's mobile to be kept.
        mvc.perform(put(acme + "/" + ann.getId()).param("name", "Ann Lee").param("title", "lead")
                .param("user.id", ann.getUser().getId().toString())).andExpect(status().isOk());
        mvc.perform(get(acme + "/" + ann.getId()))
                .andExpect(jsonPath("$.name").value("Ann Lee")).andExpect(jsonPath("$.user.mobile").value("13800000001"));

        // After Ann is deleted, Bob is the only employee left in Acme's list.
        mvc.perform(delete(acme + "/" + ann.getId())).andExpect(status().isOk());
        mvc.perform(get(acme)).andExpect(jsonPath("$.aaData[*].name", contains("Bob")));

        // Cid's id combined with Acme's path: each of the three calls below must be refused.
        String foreign = acme + "/" + employeeService.findOne(Map.of("EQ_name", "Cid")).getId();
        assertThatThrownBy(() -> mvc.perform(get(foreign))).hasRootCauseMessage("员工所在机构不正确");
        assertThatThrownBy(() -> mvc.perform(put(foreign).param("name", "Cid2"))).hasRootCauseMessage("员工所在机构不正确");
        assertThatThrownBy(() -> mvc.perform(delete(foreign))).hasRootCauseMessage("员工所在机构不正确");
        // Cid is still listed under Beta after the refused calls.
        mvc.perform(get(beta)).andExpect(jsonPath("$.aaData[*].name", contains("Cid")));
    }

    @Test
    void employeeWithoutMobileIsRefused() throws Exception {
        String acme = employees("Acme");
        // Without user.mobile the create is refused, and the next line proves no employee was
        // stored.
        assertThatThrownBy(() -> mvc.perform(post(acme).param("name", "Ann").param("title", "engineer")))
                .hasRootCauseMessage("参数不正确，手机号不能为空");
        assertThat(employeeService.findAll(Map.of(), null)).isEmpty();
    }
}
