// Stand-in for the maker's live.jialing.core.exception.RestException (the framework can't be had), written from its callers.
package live.jialing.core.exception;

/**
 * 接口调用异常
 */
public class RestException extends RuntimeException {

    public RestException(String message) {
        super(message);
    }
}
