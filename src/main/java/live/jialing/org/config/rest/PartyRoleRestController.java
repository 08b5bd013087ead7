/*
 * Serves PartyRole entities under /party/roles through the handlers inherited from
 * GeneralRestController. It adds no endpoints. It supplies the injected PartyRoleService as their
 * service.
 */
package live.jialing.org.config.rest;

import javax.annotation.Resource;

import live.jialing.core.web.controller.GeneralRestController;
import live.jialing.org.config.domain.PartyRole;
import live.jialing.org.config.service.PartyRoleService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/party/roles")
public class PartyRoleRestController extends GeneralRestController<PartyRole, Long> {
    private final static Logger log = LoggerFactory.getLogger(PartyRoleRestController.class);

    @Resource
    PartyRoleService partyRoleService;

    @Override
    public PartyRoleService getService() {
        return partyRoleService;
    }
}
