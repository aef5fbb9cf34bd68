package com.huawei.puer.svc.phytopoviewservice.topo.domain;

/**
 * One condition of an Example criteria: a column with its operator, and its value or list of values.
 */
public class Criterion {
    private final String condition;

    private final Object value;

    private final boolean listValue;

    public Criterion(String condition, Object value) {
        this.condition = condition;
        this.value = value;
        this.listValue = value instanceof java.util.List;
    }

    public String getCondition() {
        return condition;
    }

    public Object getValue() {
        return value;
    }

    public boolean isListValue() {
        return listValue;
    }
}
