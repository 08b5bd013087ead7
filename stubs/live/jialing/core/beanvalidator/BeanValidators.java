// Stand-in for the maker's live.jialing.core.beanvalidator.BeanValidators (the framework can't be had), written from its callers.
package live.jialing.core.beanvalidator;

import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;
import javax.validation.Validator;

public class BeanValidators {

    /**
     * 按分组校验对象，不通过时抛出ConstraintViolationException
     */
    public static void validateWithException(Validator validator, Object object, Class<?>... groups) {
        Set<ConstraintViolation<Object>> violations = validator.validate(object, groups);
        if (!violations.isEmpty()) {
            throw new ConstraintViolationException(violations);
        }
    }
}
