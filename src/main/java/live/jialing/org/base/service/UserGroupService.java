/*
 * Exposes the generic service operations for UserGroup records, backed by the injected
 * UserGroupRepository. The base class reaches that repository through getRepository, and
 * buildSpecification turns a search-parameter map into a JPA Specification for UserGroup via
 * SpecificationUtil, joining the conditions by the given LinkType.
 */
package live.jialing.org.base.service;

import java.util.Map;

import javax.annotation.Resource;

import live.jialing.core.data.LinkType;
import live.jialing.core.domain.service.GeneralService;
import live.jialing.core.domain.service.impl.SimpleGeneralService;
import live.jialing.data.util.SpecificationUtil;
import live.jialing.org.base.domain.UserGroup;
import live.jialing.org.base.repository.UserGroupRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

/**
 * <p>用户组service</p>
 * 
 */
@Service
public class UserGroupService extends SimpleGeneralService<UserGroup, Long> implements GeneralService<UserGroup, Long> {
	private static final Logger log = LoggerFactory.getLogger(UserGroupService.class);
	
	@Resource
	private UserGroupRepository userGroupRepository;
	
	@Override
	public UserGroupRepository getRepository() {
		return userGroupRepository;
	}
	
	/**
	 * Ignores classz and always builds the specification for UserGroup.
	 */
	public Specification<UserGroup> buildSpecification(Class<UserGroup> classz, Map<String, Object> searchParams,
			LinkType type) {
		return SpecificationUtil.buildSpecification(UserGroup.class, searchParams, type);
	}
	
}
