/*
 * Declares the repository for PartyRole entities keyed by Long ids, adding no methods.
 */
package live.jialing.org.config.repository;

import live.jialing.core.data.jpa.CustomJpaRepository;
import live.jialing.org.config.domain.PartyRole;

public interface PartyRoleRepository extends CustomJpaRepository<PartyRole, Long> {
}
