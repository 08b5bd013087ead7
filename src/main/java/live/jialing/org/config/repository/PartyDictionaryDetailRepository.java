/*
 * Declares the repository for PartyDictionaryDetail entities keyed by Long ids, with no added
 * methods.
 */
package live.jialing.org.config.repository;

import live.jialing.core.data.jpa.CustomJpaRepository;
import live.jialing.org.config.domain.PartyDictionaryDetail;

public interface PartyDictionaryDetailRepository extends CustomJpaRepository<PartyDictionaryDetail, Long> {
}
