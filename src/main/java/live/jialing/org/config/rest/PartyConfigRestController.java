/*
 * Handles one party's parameters at /partys/{partyId}/parameters, with paged listing, creation,
 * update and deletion. Every handler takes the party id from the path. Writes copy the bound
 * Parameter into a PartyParameter, stamp it with that party id and pass it to
 * PartyParameterService. Update and delete call checkParty first, which refuses a stored parameter
 * owned by another party.
 */
package live.jialing.org.config.rest;

import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import live.jialing.core.beanvalidator.First;
import live.jialing.core.beanvalidator.Second;
import live.jialing.core.exception.RestException;
import live.jialing.core.web.ResponseResult;
import live.jialing.core.web.controller.SimpleRestController;
import live.jialing.core.web.paging.DataTableReturnObject;
import live.jialing.core.web.paging.PageUtil;
import live.jialing.org.config.domain.PartyParameter;
import live.jialing.org.config.service.PartyDictionaryService;
import live.jialing.org.config.service.PartyParameterService;
import live.jialing.org.config.service.PartyRoleService;
import live.jialing.platform.config.domain.Parameter;
import live.jialing.util.mapper.BeanMapperUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/partys/{partyId}")
public class PartyConfigRestController extends SimpleRestController {
    private final static Logger log = LoggerFactory.getLogger(PartyConfigRestController.class);

    @Resource
    private PartyRoleService partyRoleService;
    @Resource
    private PartyParameterService partyParameterService;
    @Resource
    private PartyDictionaryService partyDictionaryService;

    @GetMapping("/parameters")
    public ResponseEntity<ResponseResult<DataTableReturnObject>> findPageParameter(@PathVariable("partyId") Long partyId,
            HttpServletRequest request, PageUtil pageUtil) {
        Map<String, Object> searchParams = getSearchParams(request);
        // The filter is put after the request's own search parameters are read, so a
        // client-supplied EQ_partyId key is replaced by the path value.
        searchParams.put("EQ_partyId", partyId);
        Page<PartyParameter> page = partyParameterService.findPage(searchParams,
                pageUtil.getPageNumber(), pageUtil.getiDisplayLength(), null);
        return ResponseResult.success(pageUtil.returnObject(page));
    }

    @PostMapping(value = "/parameters", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    public ResponseEntity<ResponseResult<Long>> createParameter(@PathVariable("partyId") Long partyId, @Validated(First.class) Parameter parameter) {
        // Form fields have already been validated against the First group. The party id is set
        // next, so any value the mapping carried over is overwritten.
        PartyParameter partyParameter = BeanMapperUtil.map(parameter, PartyParameter.class);
        partyParameter.setPartyId(partyId);
        partyParameterService.create(partyParameter);
        // The id is read from the same object handed to create, so it is whatever id the service
        // set on it.
        return ResponseResult.success(partyParameter.getId());
    }

    @PutMapping(value = "/parameters/{parameterId}", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    public ResponseEntity updateParameter(@PathVariable("partyId") Long partyId, @PathVariable("parameterId") Long parameterId,
                                          @Validated(Second.class) Parameter parameter) {
        // Path id 5 with form id 5 passes. Path id 5 with form id 6 raises RestException before
        // anything is read or written.
        if (Long.compare(parameterId, parameter.getId()) != 0) {
            throw new RestException("传入的ID不匹配");
        }
        // This runs after the id match, so the stored row being checked is the one the form
        // describes.
        checkParty(partyId, parameterId);
        PartyParameter partyParameter = BeanMapperUtil.map(parameter, PartyParameter.class);
        partyParameter.setPartyId(partyId);
        partyParameterService.update(partyParameter);
        return ResponseResult.success();
    }

    @DeleteMapping("/parameters/{parameterId}")
    public ResponseEntity deleteParameter(@PathVariable("partyId") Long partyId, @PathVariable("parameterId") Long parameterId) {
        // Ownership is checked before deleting, so another party's parameter id in this path is
        // refused rather than removed.
        checkParty(partyId, parameterId);
        partyParameterService.delete(parameterId);
        return ResponseResult.success();
    }

    /**
     * 已有的参数须属于路径中的参与方
     */
    private void checkParty(Long partyId, Long parameterId) {
        PartyParameter dbParameter = partyParameterService.findByPK(parameterId);
        // A null lookup passes, which leaves an unknown id to the service. For a found row, path
        // partyId 3 against stored partyId 4 throws RestException.
        if (dbParameter != null && !partyId.equals(dbParameter.getPartyId())) {
            throw new RestException("传入的ID不匹配");
        }
    }

}
