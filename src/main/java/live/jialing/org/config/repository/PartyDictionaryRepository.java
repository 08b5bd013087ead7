/*
 * Declares the repository for PartyDictionary entities keyed by Long ids, adding no methods.
 */
package live.jialing.org.config.repository;

import live.jialing.core.data.jpa.CustomJpaRepository;
import live.jialing.org.config.domain.PartyDictionary;

public interface PartyDictionaryRepository extends CustomJpaRepository<PartyDictionary, Long>{
}
