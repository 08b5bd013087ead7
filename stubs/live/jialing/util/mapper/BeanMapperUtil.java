// Stand-in for the maker's live.jialing.util.mapper.BeanMapperUtil (the framework can't be had), written from its callers.
package live.jialing.util.mapper;

import org.springframework.beans.BeanUtils;

public class BeanMapperUtil {

    /**
     * @return 新的destinationClass对象，同名属性由source复制
     */
    public static <T> T map(Object source, Class<T> destinationClass) {
        T destination = BeanUtils.instantiateClass(destinationClass);
        BeanUtils.copyProperties(source, destination);
        return destination;
    }
}
