// Stand-in for the maker's live.jialing.core.web.controller.SimpleRestController (the framework can't be had), written from its callers.
package live.jialing.core.web.controller;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.util.WebUtils;

public abstract class SimpleRestController {

    /**
     * 取出search_OP_path形式的查询参数，去掉前缀，略过空值
     */
    protected Map<String, Object> getSearchParams(HttpServletRequest request) {
        Map<String, Object> searchParams = WebUtils.getParametersStartingWith(request, "search_");
        searchParams.values().removeIf(value -> value instanceof String && StringUtils.isBlank((String) value));
        return searchParams;
    }
}
