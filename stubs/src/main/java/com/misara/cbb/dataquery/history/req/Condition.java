/* Stand-in for a history query condition: its expressions joined by the criteria. */
package com.misara.cbb.dataquery.history.req;

import java.util.ArrayList;
import java.util.List;

public class Condition {
    private String criteria;

    private List<Expression> condList = new ArrayList<>();

    public String getCriteria() {
        return criteria;
    }

    public void setCriteria(String criteria) {
        this.criteria = criteria;
    }

    public List<Expression> getCondList() {
        return condList;
    }

    public void setCondList(List<Expression> condList) {
        this.condList = condList;
    }
}
