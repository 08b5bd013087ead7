// Stand-in for the maker's live.jialing.data.util.SpecificationUtil (the framework can't be had), written from its callers.
package live.jialing.data.util;

import java.util.Map;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import live.jialing.core.data.LinkType;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.convert.support.DefaultConversionService;
import org.springframework.data.jpa.domain.Specification;

public class SpecificationUtil {

    /**
     * 由查询参数生成查询条件
     * @param searchParams 键为OP_path（如EQ_company.id、LIKE_name），OP为EQ或LIKE
     * @param linkType 条件之间的连接方式
     */
    public static <T> Specification<T> buildSpecification(Class<T> classz, Map<String, Object> searchParams, LinkType linkType) {
        return (root, query, builder) -> {
            Predicate[] predicates = searchParams.entrySet().stream()
                    .map(entry -> buildPredicate(root, builder, entry.getKey(), entry.getValue()))
                    .toArray(Predicate[]::new);
            return linkType == LinkType.OR ? builder.or(predicates) : builder.and(predicates);
        };
    }

    @SuppressWarnings("unchecked")
    private static Predicate buildPredicate(Root<?> root, CriteriaBuilder builder, String key, Object value) {
        String[] opAndPath = StringUtils.split(key, "_", 2);
        Path<?> path = root;
        for (String name : StringUtils.split(opAndPath[1], '.')) {
            path = path.get(name);
        }
        switch (opAndPath[0]) {
            case "EQ":
                Object typed = value instanceof String ? DefaultConversionService.getSharedInstance().convert(value, path.getJavaType()) : value;
                return builder.equal(path, typed);
            case "LIKE":
                return builder.like((Path<String>) path, "%" + value + "%");
            default:
                throw new IllegalArgumentException("不支持的查询操作：" + key);
        }
    }
}
