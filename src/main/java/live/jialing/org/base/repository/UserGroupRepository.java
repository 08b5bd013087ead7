package live.jialing.org.base.repository;

import live.jialing.core.data.jpa.CustomJpaRepository;
import live.jialing.org.base.domain.UserGroup;

/**
 * 用户组管理器
 */
public interface UserGroupRepository extends CustomJpaRepository<UserGroup, Long> {

}
