/*
 * Tests the company endpoints under /companys through MockMvc, and CompanyService directly. Each
 * test runs in a transaction that is rolled back afterwards. Responses carry their payload under
 * $.data. List calls take the paging parameters sEcho, iDisplayStart and iDisplayLength and answer
 * with iTotalRecords and aaData. Filters are sent as search_<OP>_<field> request parameters, while
 * the service takes the same keys without the search_ prefix.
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

import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;

import live.jialing.core.exception.ServiceException;
import live.jialing.org.base.domain.Company;
import live.jialing.org.base.service.CompanyService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class CompanyRestControllerTest {

    @Autowired
    private MockMvc mvc;
    @Autowired
    private CompanyService companyService;
    @Autowired
    private EntityManager entityManager;

    /**
     * Posts the company as form parameters, requires HTTP 200, and returns the new id read from
     * $.data.id.
     */
    private long create(String name, String code) throws Exception {
        String body = mvc.perform(post("/companys").param("name", name).param("code", code))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        return JsonPath.parse(body).read("$.data.id", Long.class);
    }

    @Test
    void companiesAreCreatedListedSearchedUpdatedAndDeleted() throws Exception {
        // The later contains matchers check order, so they rely on companies being listed in
        // creation order: Acme, Beta, Gamma.
        long acme = create("Acme", "AC");
        long beta = create("Beta", "BE");
        create("Gamma", "GA");
        mvc.perform(get("/companys").param("sEcho", "1").param("iDisplayStart", "0").param("iDisplayLength", "10"))
                .andExpect(jsonPath("$.data.iTotalRecords").value(3))
                .andExpect(jsonPath("$.data.aaData[*].name", contains("Acme", "Beta", "Gamma")));
        // Start 2 with length 2 over three rows must leave only the third row, Gamma.
        mvc.perform(get("/companys").param("iDisplayStart", "2").param("iDisplayLength", "2"))
                .andExpect(jsonPath("$.data.aaData[*].name", contains("Gamma")));
        // LIKE matches a fragment of the name, so "Ac" picks Acme alone.
        mvc.perform(get("/companys").param("search_LIKE_name", "Ac"))
                .andExpect(jsonPath("$.data.aaData[*].name", contains("Acme")));
        // The empty search_EQ_name value must not filter Beta out, so a blank search value is
        // expected to be left out of the query rather than matched against an empty name.
        mvc.perform(get("/companys").param("search_EQ_code", "BE").param("search_EQ_name", ""))
                .andExpect(jsonPath("$.data.aaData[*].name", contains("Beta")));

        // PUT replaces the fields sent, and the GET that follows must show the new name.
        mvc.perform(put("/companys/" + acme).param("name", "Acme Ltd").param("code", "AC")).andExpect(status().isOk());
        mvc.perform(get("/companys/" + acme)).andExpect(jsonPath("$.data.name").value("Acme Ltd"));

        // After Beta is deleted, two of the three companies are left.
        mvc.perform(delete("/companys/" + beta)).andExpect(status().isOk());
        mvc.perform(get("/companys")).andExpect(jsonPath("$.data.iTotalRecords").value(2));
    }

    @Test
    void companyWithoutNameIsRefused() throws Exception {
        // A missing name is answered with 400, and the following list proves nothing was stored.
        mvc.perform(post("/companys").param("code", "AC")).andExpect(status().isBadRequest());
        mvc.perform(get("/companys")).andExpect(jsonPath("$.data.iTotalRecords").value(0));
    }

    @Test
    void addSavesSubsidiaryOfKnownCliqueOnly() {
        Company clique = new Company();
        clique.setName("Clique");
        long cliqueId = companyService.create(clique).getId();
        Company subsidiary = new Company();
        subsidiary.setName("Sub");
        // add links the new company to the clique whose id is given, which the findAll on the
        // nested key EQ_parentCompany.id then checks.
        companyService.add(subsidiary, cliqueId);

        assertThat(companyService.findAll(Map.of("EQ_parentCompany.id", cliqueId), null))
                .extracting(Company::getName).containsExactly("Sub");
        // Flushing and clearing forces findByPK to load the clique from the database instead of
        // returning the cached instance.
        entityManager.flush();
        entityManager.clear();
        Company loaded = companyService.findByPK(cliqueId);
        assertThat(loaded.toString()).contains("parentCompanyId=" + cliqueId);
        // Looking the entity up in a Set calls both hashCode and equals on the reloaded object.
        assertThat(Set.of(loaded)).contains(loaded);
        // An unknown clique id such as -1 is refused with a ServiceException before anything is
        // saved.
        assertThatThrownBy(() -> companyService.add(new Company(), -1L))
                .isInstanceOf(ServiceException.class).hasMessage("系统中未找到指定ID的集团");
    }
}
