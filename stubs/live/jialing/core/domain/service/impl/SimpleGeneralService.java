// Stand-in for the maker's live.jialing.core.domain.service.impl.SimpleGeneralService (the framework can't be had), written from its callers.
package live.jialing.core.domain.service.impl;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.validation.Validator;

import live.jialing.core.data.LinkType;
import live.jialing.core.data.jpa.CustomJpaRepository;
import live.jialing.core.domain.service.GeneralService;

import org.springframework.core.GenericTypeResolver;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;

/**
 * 通用服务的实现：经由getRepository()，查询条件经由buildSpecification(AND)
 */
public abstract class SimpleGeneralService<T, ID> implements GeneralService<T, ID> {

    @Resource
    protected Validator validator;

    @SuppressWarnings("unchecked")
    private final Class<T> entityClass = (Class<T>) GenericTypeResolver.resolveTypeArguments(getClass(), SimpleGeneralService.class)[0];

    public abstract CustomJpaRepository<T, ID> getRepository();

    public abstract Specification<T> buildSpecification(Class<T> classz, Map<String, Object> searchParams, LinkType type);

    @Override
    public T findByPK(ID pk) {
        return getRepository().findOne(pk);
    }

    /**
     * @return 唯一符合条件的对象，没有时为null
     */
    public T findOne(Map<String, Object> searchParams) {
        return getRepository().findOne(specification(searchParams)).orElse(null);
    }

    public List<T> findAll(Map<String, Object> searchParams, Sort sort) {
        return getRepository().findAll(specification(searchParams), sortOrUnsorted(sort));
    }

    @Override
    public Page<T> findPage(Map<String, Object> searchParams, int page, int size, Sort sort) {
        return getRepository().findAll(specification(searchParams), PageRequest.of(page, size, sortOrUnsorted(sort)));
    }

    @Override
    public T create(T entity) {
        return getRepository().save(entity);
    }

    @Override
    public T update(T entity) {
        return getRepository().save(entity);
    }

    @Override
    public void delete(ID pk) {
        getRepository().deleteById(pk);
    }

    public void batchDelete(Iterable<T> entities) {
        getRepository().deleteAll(entities);
    }

    private Specification<T> specification(Map<String, Object> searchParams) {
        return buildSpecification(entityClass, searchParams, LinkType.AND);
    }

    private static Sort sortOrUnsorted(Sort sort) {
        return sort == null ? Sort.unsorted() : sort;
    }
}
