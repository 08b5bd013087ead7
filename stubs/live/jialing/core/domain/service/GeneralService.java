// Stand-in for the maker's live.jialing.core.domain.service.GeneralService (the framework can't be had), written from its callers.
package live.jialing.core.domain.service;

import java.util.Map;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Sort;

/**
 * 通用的增删改查服务，GeneralRestController通过它操作实体
 */
public interface GeneralService<T, ID> {

    T findByPK(ID pk);

    Page<T> findPage(Map<String, Object> searchParams, int page, int size, Sort sort);

    T create(T entity);

    T update(T entity);

    void delete(ID pk);
}
