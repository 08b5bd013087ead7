// Stand-in for the maker's live.jialing.core.web.controller.GeneralRestController (the framework can't be had), written from its callers.
package live.jialing.core.web.controller;

import javax.servlet.http.HttpServletRequest;

import live.jialing.core.beanvalidator.First;
import live.jialing.core.beanvalidator.Second;
import live.jialing.core.domain.service.GeneralService;
import live.jialing.core.web.ResponseResult;
import live.jialing.core.web.paging.DataTableReturnObject;
import live.jialing.core.web.paging.PageUtil;

import org.springframework.http.ResponseEntity;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;

/**
 * 通用的增删改查接口，挂在子类的RequestMapping下
 */
public abstract class GeneralRestController<T, ID> extends SimpleRestController {

    public abstract GeneralService<T, ID> getService();

    @GetMapping
    public ResponseEntity<ResponseResult<DataTableReturnObject>> findPage(HttpServletRequest request, PageUtil pageUtil) {
        return ResponseResult.success(pageUtil.returnObject(getService().findPage(getSearchParams(request),
                pageUtil.getPageNumber(), pageUtil.getiDisplayLength(), null)));
    }

    @GetMapping("/{id}")
    public ResponseEntity<ResponseResult<T>> findByPK(@PathVariable("id") ID id) {
        return ResponseResult.success(getService().findByPK(id));
    }

    @PostMapping
    public ResponseEntity<ResponseResult<T>> create(@Validated(First.class) T entity) {
        return ResponseResult.success(getService().create(entity));
    }

    /**
     * 路径中的id经数据绑定写入entity
     */
    @PutMapping("/{id}")
    public ResponseEntity update(@Validated(Second.class) T entity) {
        getService().update(entity);
        return ResponseResult.success();
    }

    @DeleteMapping("/{id}")
    public ResponseEntity delete(@PathVariable("id") ID id) {
        getService().delete(id);
        return ResponseResult.success();
    }
}
