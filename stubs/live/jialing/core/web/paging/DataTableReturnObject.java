// Stand-in for the maker's live.jialing.core.web.paging.DataTableReturnObject (the framework can't be had), written from its callers.
package live.jialing.core.web.paging;

import java.util.List;

/**
 * 返回给DataTables的一页数据
 */
public class DataTableReturnObject {

    public final String sEcho;
    public final long iTotalRecords;
    public final long iTotalDisplayRecords;
    public final List<?> aaData;

    public DataTableReturnObject(String sEcho, long iTotalRecords, long iTotalDisplayRecords, List<?> aaData) {
        this.sEcho = sEcho;
        this.iTotalRecords = iTotalRecords;
        this.iTotalDisplayRecords = iTotalDisplayRecords;
        this.aaData = aaData;
    }
}
