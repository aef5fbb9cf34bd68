/* Stand-in for one history query result: its rows. */
package com.misara.cbb.dataquery.history.resp;

import java.util.ArrayList;
import java.util.List;

public class ResultExt {
    private List<RowExt> rows = new ArrayList<>();

    public List<RowExt> getRows() {
        return rows;
    }

    public void setRows(List<RowExt> rows) {
        this.rows = rows;
    }
}
