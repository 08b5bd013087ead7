/*
 * Serves PartyParameter entities under /party/parms through the handlers inherited from
 * GeneralRestController. It adds no endpoints. It supplies the injected PartyParameterService as
 * their service.
 */
package live.jialing.org.config.rest;

import javax.annotation.Resource;

import live.jialing.core.web.controller.GeneralRestController;
import live.jialing.org.config.domain.PartyParameter;
import live.jialing.org.config.service.PartyParameterService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/party/parms")
public class PartyParameterRestController extends GeneralRestController<PartyParameter, Long> {
    private final static Logger log = LoggerFactory.getLogger(PartyParameterRestController.class);

    @Resource
    private PartyParameterService partyParameterService;

    @Override
    public PartyParameterService getService() {
        return partyParameterService;
    }
}
