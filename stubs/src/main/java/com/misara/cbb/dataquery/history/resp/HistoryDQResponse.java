/* Stand-in for the history data query answer: one result per query. */
package com.misara.cbb.dataquery.history.resp;

import java.util.ArrayList;
import java.util.List;

public class HistoryDQResponse {
    private List<ResultExt> resultSet = new ArrayList<>();

    public List<ResultExt> getResultSet() {
        return resultSet;
    }

    public void setResultSet(List<ResultExt> resultSet) {
        this.resultSet = resultSet;
    }
}
