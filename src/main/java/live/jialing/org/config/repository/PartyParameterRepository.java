/*
 * Declares the repository for PartyParameter entities keyed by Long ids, adding no methods.
 */
package live.jialing.org.config.repository;

import live.jialing.core.data.jpa.CustomJpaRepository;
import live.jialing.org.config.domain.PartyParameter;

public interface PartyParameterRepository extends CustomJpaRepository<PartyParameter, Long> {
}
