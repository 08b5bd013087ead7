// Stand-in for the maker's live.jialing.core.data.jpa.CustomJpaRepository (the framework can't be had), written from its callers.
package live.jialing.core.data.jpa;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * 通用的数据管理器，实现为SimpleCustomJpaRepository
 */
@NoRepositoryBean
public interface CustomJpaRepository<T, ID> extends JpaRepository<T, ID>, JpaSpecificationExecutor<T> {

    /**
     * @return 指定ID的对象，不存在时为null
     */
    T findOne(ID id);

    <S extends T> List<S> save(Iterable<S> entities);

    <S extends T> S saveAndFlush(String name, S entity);
}
