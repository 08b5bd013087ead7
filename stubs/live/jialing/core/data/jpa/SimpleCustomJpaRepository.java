// Stand-in for the implementation of the maker's CustomJpaRepository (the framework can't be had), written from its callers.
package live.jialing.core.data.jpa;

import java.util.List;

import javax.persistence.EntityManager;

import org.springframework.data.jpa.repository.support.JpaEntityInformation;
import org.springframework.data.jpa.repository.support.SimpleJpaRepository;
import org.springframework.transaction.annotation.Transactional;

/**
 * 数据管理器的基类，由启动类设为repositoryBaseClass
 */
public class SimpleCustomJpaRepository<T, ID> extends SimpleJpaRepository<T, ID> implements CustomJpaRepository<T, ID> {

    public SimpleCustomJpaRepository(JpaEntityInformation<T, ?> entityInformation, EntityManager entityManager) {
        super(entityInformation, entityManager);
    }

    @Override
    public T findOne(ID id) {
        return findById(id).orElse(null);
    }

    @Override
    @Transactional
    public <S extends T> List<S> save(Iterable<S> entities) {
        return saveAll(entities);
    }

    @Override
    @Transactional
    public <S extends T> S saveAndFlush(String name, S entity) {
        return saveAndFlush(entity);
    }
}
