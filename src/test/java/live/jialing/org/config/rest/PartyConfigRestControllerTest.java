/*
 * Tests the party configuration endpoints. Parameters live under /partys/{partyId}/parameters, and
 * three flat mounts, /party/parms, /party/dicts and /party/roles, share one parameterized test.
 * Party ids are given as plain numbers. For the nested endpoints, the tests check that an update
 * or delete is refused when the body id does not match the path, or when the path names another
 * party. A refused call must leave the stored value unchanged.
 */
package live.jialing.org.config.rest;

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

import live.jialing.org.config.domain.PartyParameter;
import live.jialing.org.config.service.PartyParameterService;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class PartyConfigRestControllerTest {

    @Autowired
    private MockMvc mvc;
    @Autowired
    private PartyParameterService partyParameterService;

    /**
     * Sets the form content type and adds parameters from alternating name and value arguments;
     * e.g. "code", "timeout", "value", "30" gives code=timeout and value=30. An odd count throws
     * ArrayIndexOutOfBoundsException on the last pairs[i + 1].
     */
    private static MockHttpServletRequestBuilder form(MockHttpServletRequestBuilder request, String... pairs) {
        request.contentType(MediaType.APPLICATION_FORM_URLENCODED);
        for (int i = 0; i < pairs.length; i += 2) {
            request.param(pairs[i], pairs[i + 1]);
        }
        return request;
    }

    /**
     * Posts a code and value for the party and reads the bare new id from $.data.
     */
    private long createParameter(long partyId, String code, String value) throws Exception {
        String body = mvc.perform(form(post("/partys/" + partyId + "/parameters"), "code", code, "value", value))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        return JsonPath.parse(body).read("$.data", Long.class);
    }

    @Test
    void parametersOfPartyAreCreatedListedUpdatedAndDeleted() throws Exception {
        // Party 1 gets two parameters and party 2 one, so the list for party 1 must count two, in
        // creation order.
        long timeout = createParameter(1, "timeout", "30");
        long retries = createParameter(1, "retries", "3");
        createParameter(2, "timeout", "60");
        PartyParameter saved = partyParameterService.findByPK(timeout);
        assertThat(saved.getPartyId()).isEqualTo(1L);
        assertThat(saved.getValue()).isEqualTo("30");

        mvc.perform(get("/partys/1/parameters").param("sEcho", "1").param("iDisplayStart", "0").param("iDisplayLength", "10"))
                .andExpect(jsonPath("$.data.iTotalRecords").value(2))
                .andExpect(jsonPath("$.data.aaData[*].code", contains("timeout", "retries")));

        // The body repeats the id from the path, which the update needs to match.
        mvc.perform(form(put("/partys/1/parameters/" + timeout), "id", String.valueOf(timeout), "code", "timeout", "value", "45"))
                .andExpect(status().isOk());
        assertThat(partyParameterService.findByPK(timeout).getValue()).isEqualTo("45");

        // After retries is deleted, only timeout remains for party 1.
        mvc.perform(delete("/partys/1/parameters/" + retries)).andExpect(status().isOk());
        mvc.perform(get("/partys/1/parameters")).andExpect(jsonPath("$.data.aaData[*].code", contains("timeout")));
    }

    @Test
    void parameterErrors() throws Exception {
        // A missing code is refused with 400.
        mvc.perform(form(post("/partys/1/parameters"), "value", "30")).andExpect(status().isBadRequest());
        long timeout = createParameter(1, "timeout", "30");
        // The body id -1 does not match the id in the path.
        assertThatThrownBy(() -> mvc.perform(form(put("/partys/1/parameters/" + timeout), "id", "-1", "code", "timeout")))
                .hasRootCauseMessage("传入的ID不匹配");
        // The ids match here, but the parameter belongs to party 1 while the path names party 2,
        // and this is refused with the same message.
        assertThatThrownBy(() -> mvc.perform(form(put("/partys/2/parameters/" + timeout), "id", String.valueOf(timeout), "code", "timeout", "value", "1")))
                .hasRootCauseMessage("传入的ID不匹配");
        assertThatThrownBy(() -> mvc.perform(delete("/partys/2/parameters/" + timeout))).hasRootCauseMessage("传入的ID不匹配");
        // The value is still 30 after both refused updates.
        assertThat(partyParameterService.findByPK(timeout).getValue()).isEqualTo("30");
    }

    @ParameterizedTest
    @ValueSource(strings = {"/party/parms", "/party/dicts", "/party/roles"})
    void partyConfigIsCreatedAndListed(String mount) throws Exception {
        mvc.perform(post(mount).param("partyId", "1").param("code", "a").param("name", "Alpha").param("value", "x"))
                .andExpect(jsonPath("$.data.id").isNumber());
        mvc.perform(post(mount).param("partyId", "2").param("code", "b").param("name", "Beta").param("value", "y"))
                .andExpect(jsonPath("$.data.code").value("b"));
        // Filtering by search_EQ_partyId=2 must leave only the item of party 2.
        mvc.perform(get(mount).param("sEcho", "1").param("search_EQ_partyId", "2"))
                .andExpect(jsonPath("$.data.iTotalRecords").value(1))
                .andExpect(jsonPath("$.data.aaData[*].code", contains("b")));
    }
}
