/*
 * Serves PartyDictionary entities under /party/dicts through the handlers inherited from
 * GeneralRestController. It adds no endpoints of its own. It only supplies PartyDictionaryService
 * as the service those handlers use.
 */
package live.jialing.org.config.rest;

import javax.annotation.Resource;

import live.jialing.core.web.controller.GeneralRestController;
import live.jialing.org.config.domain.PartyDictionary;
import live.jialing.org.config.service.PartyDictionaryService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/party/dicts")
public class PartyDictionaryRestController extends GeneralRestController<PartyDictionary, Long> {
    private final static Logger log = LoggerFactory.getLogger(PartyDictionaryRestController.class);

    @Resource
    PartyDictionaryService partyDictionaryService;

    @Override
    public PartyDictionaryService getService() {
        return partyDictionaryService;
    }

}
