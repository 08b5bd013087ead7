/*
 * Provides PartyRole operations on top of SimpleGeneralService, backed by the injected
 * PartyRoleRepository. It turns search-parameter maps into query specifications through
 * SpecificationUtil for the inherited query methods.
 */
package live.jialing.org.config.service;

import java.util.Map;

import javax.annotation.Resource;

import live.jialing.core.data.LinkType;
import live.jialing.core.domain.service.GeneralService;
import live.jialing.core.domain.service.impl.SimpleGeneralService;
import live.jialing.data.util.SpecificationUtil;
import live.jialing.org.config.domain.PartyRole;
import live.jialing.org.config.repository.PartyRoleRepository;

import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

@Service
public class PartyRoleService extends SimpleGeneralService<PartyRole, Long>
        implements GeneralService<PartyRole, Long> {

    @Resource
    PartyRoleRepository partyRoleRepository;

    @Override
    public PartyRoleRepository getRepository() {
        return partyRoleRepository;
    }

    /**
     * The entity class passed on is always PartyRole.class, regardless of the Class argument.
     * searchParams and linkType are forwarded as given.
     */
    public Specification<PartyRole> buildSpecification(Class<PartyRole> aClass, Map<String, Object> searchParams, LinkType linkType) {
        return SpecificationUtil.buildSpecification(PartyRole.class, searchParams, linkType);
    }
}
