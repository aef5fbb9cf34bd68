/*
 * Contract for operators: toString yields the operator symbol, and getValueEx formats the operand
 * that follows it.
 */
package com.misara.srv.alarm.model;

public interface OperationType {

    String toString();

    String getValueEx(Object value);

}
