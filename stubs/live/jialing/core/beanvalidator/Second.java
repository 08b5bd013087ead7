// Stand-in for the maker's live.jialing.core.beanvalidator.Second (the framework can't be had), written from its callers.
package live.jialing.core.beanvalidator;

/**
 * 校验分组：修改
 */
public interface Second {
}
