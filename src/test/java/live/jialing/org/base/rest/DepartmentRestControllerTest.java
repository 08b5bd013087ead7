/*
 * Tests departments of a company through two URL families. Under /companys/{id}/depts, create
 * returns the bare new id in $.data and edits are sent with POST. Under
 * /companys/{id}/departments, list and single responses are not wrapped in data. Before each test,
 * two companies, Acme and Beta, are made through CompanyService. The tests check that a department
 * can be read, changed or removed only through the company that owns it. Service errors that are
 * not turned into an HTTP status come out of mvc.perform as exceptions and are checked by their
 * root cause message.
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

import com.jayway.jsonpath.JsonPath;

import javax.persistence.EntityManager;

import live.jialing.core.exception.ServiceException;
import live.jialing.org.base.domain.Company;
import live.jialing.org.base.domain.Department;
import live.jialing.org.base.service.CompanyService;
import live.jialing.org.base.service.DepartmentService;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class DepartmentRestControllerTest {

    @Autowired
    private MockMvc mvc;
    @Autowired
    private CompanyService companyService;
    @Autowired
    private DepartmentService departmentService;
    @Autowired
    private EntityManager entityManager;

    /**
     * Ids of the two companies made in companies(), used to build URLs.
     */
    private long acme;
    private long beta;

    @BeforeEach
    void companies() {
        acme = company("Acme");
        beta = company("Beta");
    }

    private long company(String name) {
        Company company = new Company();
        company.setName(name);
        return companyService.create(company).getId();
    }

    /**
     * Sends the name as the code too, and reads $.data as the new department's id.
     */
    private long dept(long companyId, String name) throws Exception {
        String body = mvc.perform(post("/companys/" + companyId + "/depts").param("name", name).param("code", name))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        return JsonPath.parse(body).read("$.data", Long.class);
    }

    @Test
    void departmentsOfCompanyAreAddedEditedListedAndRemoved() throws Exception {
        // R&D and Sales belong to Acme and Ops to Beta, so Beta's paths can be used to try
        // reaching Acme's departments.
        long rd = dept(acme, "R&D");
        long sales = dept(acme, "Sales");
        dept(beta, "Ops");

        // POST to a single department edits it; enable=false is bound to the department's Boolean
        // flag.
        mvc.perform(post("/companys/" + acme + "/depts/" + sales).param("name", "Sales")
                .param("code", "SA").param("description", "sells").param("enable", "false")).andExpect(status().isOk());
        Department edited = departmentService.findByPK(sales);
        assertThat(edited.getCode()).isEqualTo("SA");
        assertThat(edited.getDescription()).isEqualTo("sells");
        assertThat(edited.getEnable()).isFalse();

        // The REST list is expected to show only R&D, while the service method below still returns
        // both. Here Sales differs from R&D by having been set to enable=false.
        mvc.perform(get("/companys/" + acme + "/depts")).andExpect(jsonPath("$.data[*].name", contains("R&D")));
        assertThat(departmentService.findDepartmentByOrg(acme)).extracting(Department::getName).containsExactly("R&D", "Sales");

        // Deleting through the wrong company still answers 200 but must leave the department in
        // place, which the next line checks.
        mvc.perform(delete("/companys/" + beta + "/depts/" + rd)).andExpect(status().isOk());
        assertThat(departmentService.findByPK(rd)).isNotNull();
        // Through its owning company the delete takes effect, and findByPK then gives null.
        mvc.perform(delete("/companys/" + acme + "/depts/" + rd)).andExpect(status().isOk());
        assertThat(departmentService.findByPK(rd)).isNull();
    }

    @Test
    void departmentErrors() throws Exception {
        // Without a name the create is refused with 400.
        mvc.perform(post("/companys/" + acme + "/depts").param("code", "RD")).andExpect(status().isBadRequest());
        // For an unknown company id the create is refused. The exception is not mapped to a
        // status, so MockMvc rethrows it from dept().
        assertThatThrownBy(() -> dept(-1, "R&D")).hasRootCauseMessage("系统中未找到指定ID的机构");
        long ops = dept(beta, "Ops");
        Department dept = new Department();
        dept.setId(ops);
        // Only the id is set on the department, and that id belongs to Ops in Beta, so editing it
        // as Acme's department is refused.
        assertThatThrownBy(() -> companyService.editDepartment(acme, dept))
                .isInstanceOf(ServiceException.class).hasMessage("部门所在的机构信息不正确");
        // The /departments routes must apply the same ownership check on GET, PUT and DELETE.
        String foreign = "/companys/" + acme + "/departments/" + ops;
        assertThatThrownBy(() -> mvc.perform(get(foreign))).hasRootCauseMessage("部门所在的机构信息不正确");
        assertThatThrownBy(() -> mvc.perform(put(foreign).param("name", "Ops2"))).hasRootCauseMessage("部门所在的机构信息不正确");
        assertThatThrownBy(() -> mvc.perform(delete(foreign))).hasRootCauseMessage("部门所在的机构信息不正确");
        // Ops is still Beta's only department after all the refused calls.
        assertThat(departmentService.findDepartmentByOrg(beta)).extracting(Department::getName).containsExactly("Ops");
    }

    @Test
    void departmentsOfCompanyThroughGeneralEndpoints() throws Exception {
        String departments = "/companys/" + acme + "/departments";
        mvc.perform(post(departments).param("name", "R&D").param("code", "RD")).andExpect(status().isOk());
        mvc.perform(post(departments).param("name", "Sales").param("code", "SA")).andExpect(status().isOk());
        dept(beta, "Ops");
        // Flushing and clearing makes the list calls below read the departments back from the
        // database.
        entityManager.flush();
        entityManager.clear();
        // Ops belongs to Beta, so Acme's list counts only its two departments.
        mvc.perform(get(departments).param("sEcho", "1").param("iDisplayStart", "0").param("iDisplayLength", "10"))
                .andExpect(jsonPath("$.iTotalRecords").value(2))
                .andExpect(jsonPath("$.aaData[*].name", contains("R&D", "Sales")));
        // JsonPath reads small JSON numbers as Integer, so the company id is cast to int for the
        // matcher to compare equal.
        String body = mvc.perform(get(departments).param("search_LIKE_name", "Sa"))
                .andExpect(jsonPath("$.aaData[*].companyId", contains((int) acme)))
                .andReturn().getResponse().getContentAsString();
        // The id of Sales is taken from the search result so the single-department calls below can
        // address it.
        long sales = JsonPath.parse(body).read("$.aaData[0].id", Long.class);

        mvc.perform(put(departments + "/" + sales).param("name", "Sales2").param("code", "SA2")).andExpect(status().isOk());
        mvc.perform(get(departments + "/" + sales)).andExpect(jsonPath("$.name").value("Sales2"));
        mvc.perform(delete(departments + "/" + sales)).andExpect(status().isOk());
        // After Sales is deleted only R&D is left, so the total is 1.
        mvc.perform(get(departments)).andExpect(jsonPath("$.iTotalRecords").value(1));
    }
}
