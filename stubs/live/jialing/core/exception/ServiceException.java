// Stand-in for the maker's live.jialing.core.exception.ServiceException (the framework can't be had), written from its callers.
package live.jialing.core.exception;

/**
 * 业务异常
 */
public class ServiceException extends RuntimeException {

    public ServiceException(String message) {
        super(message);
    }
}
