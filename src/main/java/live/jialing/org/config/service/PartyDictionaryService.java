/*
 * Provides PartyDictionary operations by extending SimpleGeneralService. It hands that base class
 * the injected PartyDictionaryRepository and builds query specifications from search-parameter
 * maps through SpecificationUtil. PartyDictionaryRestController and PartyConfigRestController
 * receive this bean by injection.
 */
package live.jialing.org.config.service;

import java.util.Map;

import javax.annotation.Resource;

import live.jialing.core.data.LinkType;
import live.jialing.core.domain.service.GeneralService;
import live.jialing.core.domain.service.impl.SimpleGeneralService;
import live.jialing.data.util.SpecificationUtil;
import live.jialing.org.config.domain.PartyDictionary;
import live.jialing.org.config.repository.PartyDictionaryRepository;

import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

@Service
public class PartyDictionaryService extends SimpleGeneralService<PartyDictionary, Long>
        implements GeneralService<PartyDictionary, Long> {

    @Resource
    PartyDictionaryRepository partyDictionaryRepository;

    @Override
    public PartyDictionaryRepository getRepository() {
        return partyDictionaryRepository;
    }

    /**
     * SpecificationUtil always receives PartyDictionary.class, whatever Class value the caller
     * passes. The search map and link type are forwarded unchanged.
     */
    public Specification<PartyDictionary> buildSpecification(Class<PartyDictionary> aClass, Map<String, Object> searchParams, LinkType linkType) {
        return SpecificationUtil.buildSpecification(PartyDictionary.class, searchParams, linkType);
    }
}
