/* Stand-in for the history report answer: one map of properties and indicators a record. */
package com.misara.cbb.data.history;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HistoryDataRsp {
    private List<Map<String, String>> resultSet = new ArrayList<>();

    public List<Map<String, String>> getResultSet() {
        return resultSet;
    }

    public void setResultSet(List<Map<String, String>> resultSet) {
        this.resultSet = resultSet;
    }
}
