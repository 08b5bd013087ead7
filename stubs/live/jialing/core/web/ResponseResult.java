// Stand-in for the maker's live.jialing.core.web.ResponseResult (the framework can't be had), written from its callers.
package live.jialing.core.web;

import org.springframework.http.ResponseEntity;

/**
 * 接口的返回内容，数据在data中
 */
public class ResponseResult<T> {

    private final T data;

    private ResponseResult(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public static <T> ResponseEntity<ResponseResult<T>> success(T data) {
        return ResponseEntity.ok(new ResponseResult<>(data));
    }

    public static <T> ResponseEntity<ResponseResult<T>> success() {
        return success(null);
    }
}
