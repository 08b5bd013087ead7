// Stand-in for the maker's live.jialing.core.data.LinkType (the framework can't be had), written from its callers.
package live.jialing.core.data;

/**
 * 查询条件之间的连接方式
 */
public enum LinkType {
    AND,
    OR
}
