// Stand-in for the maker's live.jialing.core.web.paging.PageUtil (the framework can't be had), written from its callers.
package live.jialing.core.web.paging;

import org.springframework.data.domain.Page;

/**
 * DataTables的分页参数，由请求参数sEcho、iDisplayStart、iDisplayLength绑定
 */
public class PageUtil {

    private String sEcho;
    private int iDisplayStart = 0;
    private int iDisplayLength = 10;

    public void setsEcho(String sEcho) {
        this.sEcho = sEcho;
    }

    public void setiDisplayStart(int iDisplayStart) {
        this.iDisplayStart = iDisplayStart;
    }

    public void setiDisplayLength(int iDisplayLength) {
        this.iDisplayLength = iDisplayLength;
    }

    public int getiDisplayLength() {
        return iDisplayLength;
    }

    /**
     * @return 从0开始的页码
     */
    public int getPageNumber() {
        return iDisplayStart / iDisplayLength;
    }

    public DataTableReturnObject returnObject(Page<?> page) {
        return new DataTableReturnObject(sEcho, page.getTotalElements(), page.getTotalElements(), page.getContent());
    }
}
