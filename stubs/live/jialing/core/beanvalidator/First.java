// Stand-in for the maker's live.jialing.core.beanvalidator.First (the framework can't be had), written from its callers.
package live.jialing.core.beanvalidator;

/**
 * 校验分组：新建
 */
public interface First {
}
