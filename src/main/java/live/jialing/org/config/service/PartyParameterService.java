/*
 * Provides PartyParameter operations on top of SimpleGeneralService, backed by the injected
 * PartyParameterRepository. It builds query specifications from search maps via SpecificationUtil.
 * PartyConfigRestController's paging, create, update, delete and lookup calls all come through
 * this bean.
 */
package live.jialing.org.config.service;

import java.util.Map;

import javax.annotation.Resource;

import live.jialing.core.data.LinkType;
import live.jialing.core.domain.service.GeneralService;
import live.jialing.core.domain.service.impl.SimpleGeneralService;
import live.jialing.data.util.SpecificationUtil;
import live.jialing.org.config.domain.PartyParameter;
import live.jialing.org.config.repository.PartyParameterRepository;

import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

@Service
public class PartyParameterService extends SimpleGeneralService<PartyParameter, Long>
        implements GeneralService<PartyParameter, Long> {

    @Resource
    PartyParameterRepository partyParameterRepository;

    @Override
    public PartyParameterRepository getRepository() {
        return partyParameterRepository;
    }

    /**
     * The entity class given to SpecificationUtil is fixed to PartyParameter.class. The search
     * map, which may carry keys such as EQ_partyId, and linkType pass through unchanged.
     */
    public Specification<PartyParameter> buildSpecification(Class<PartyParameter> aClass, Map<String, Object> searchParams, LinkType linkType) {
       return SpecificationUtil.buildSpecification(PartyParameter.class, searchParams, linkType);
    }
}
