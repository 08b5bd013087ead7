package live.jialing.org.base.repository;

import live.jialing.core.data.jpa.CustomJpaRepository;
import live.jialing.org.base.domain.Company;

/**
 * 公司管理器
 */
public interface CompanyRepository extends CustomJpaRepository<Company, Long> {
}
