/* Stand-in for the history query filter: a condition on inventory and one on data. */
package com.misara.cbb.dataquery.history.req;

public class Filter {
    private Condition invFilter;

    private Condition dataFilter;

    private String operator;

    public Condition getInvFilter() {
        return invFilter;
    }

    public void setInvFilter(Condition invFilter) {
        this.invFilter = invFilter;
    }

    public Condition getDataFilter() {
        return dataFilter;
    }

    public void setDataFilter(Condition dataFilter) {
        this.dataFilter = dataFilter;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }
}
