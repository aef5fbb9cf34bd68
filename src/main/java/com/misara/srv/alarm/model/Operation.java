/*
 * Turns comparison operators into SQL-style text. Each enum constant gives its operator symbol
 * through toString and formats a right-hand value through getValueEx: string operators quote the
 * value and number operators leave it bare. Constants for list-style operators override getValueEx
 * to emit a parenthesised list. SecurityCheck looks constants up by their toString text to decide
 * which filter operators a request may use, so these symbol strings act as the accepted operator
 * set.
 */
package com.misara.srv.alarm.model;

import com.misara.srv.alarm.utils.Util;

import java.util.List;

public final class Operation {
    public enum StringOper implements OperationType {
        Equal("="),
        NotEql("!="),
        GreaterThan(">"),
        GreaterThanOrEql(">="),
        LesserThan("<"),
        LesserThanOrEql("<="),
        Like("like"),
        NotLike("not like"),
        /**
         * In, IsNot and NotIn render their value through getListValueEx.
         */
        In("in")
        {
            @Override
            public String getValueEx(Object value) {
                // For example, the list [a, b] renders as ('a','b').
                return getListValueEx(value);
            }
        },
        IsNot("is not")
        {
            @Override
            public String getValueEx(Object value) {
                return getListValueEx(value);
            }
        },
        NotIn("not in")
        {
            @Override
            public String getValueEx(Object value) {
                return getListValueEx(value);
            }
        },
        ;

        /**
         * This symbol is returned by toString, and Util.getEnum matches request operators against
         * it exactly, so "not  in" with two spaces does not match.
         */
        private final String operator;

        StringOper(String operator) {
            this.operator = operator;
        }

        @Override
        public String getValueEx(Object value) {
            // The default string rendering quotes the value: 5 gives '5', and a null value gives
            // 'null' through string concatenation.
            return "'" + value + "'";
        }

        private static String getListValueEx(Object value) {
            // Input that is not a List passes through its own toString, so a caller may supply a
            // pre-formatted list such as ('a','b'). A null value throws NullPointerException here.
            if (!(value instanceof List)) {
                return value.toString();
            }
            StringBuilder exp = new StringBuilder();
            List objList = (List)value;
            for (Object item : objList) {
                // Only String items are kept; for example, [a, 3, b] yields 'a','b' before
                // bracketing.
                if (!(item instanceof String)) {
                    continue;
                }
                exp.append("'").append((String)item).append("'").append(",");
            }
            // Removes the comma left after the last quoted item.
            if (exp.toString().endsWith(",")) {
                exp.deleteCharAt(exp.length() - 1);
            }
            String result = exp.toString();
            // When no String item survives, the result stays empty instead of becoming "()".
            if (!Util.isNullOrEmpty(result)) {
                result = "(" + result + ")";
            }
            return result;
        }

        @Override
        public String toString() {
            return operator;
        }
    }

    public enum FieldOper {
        or, and
    }

    public enum NumberOper implements OperationType {
        Equal("="),
        NotEql("!="),
        GreaterThan(">"),
        GreaterThanOrEql(">="),
        LesserThan("<"),
        LesserThanOrEql("<="),
        In("in") {
            @Override
            public String getValueEx(Object value) {
                // The value's own toString is wrapped without quotes, so "1,2" gives (1,2).
                return "(" + value.toString() + ")";
            }
        }
        ;

        private final String operator;

        NumberOper(final String operator) {

            this.operator = operator;
        }

        public String getValueExp(String value) {
            return value;
        }

        @Override
        public String toString() {
            return operator;
        }

        @Override
        public String getValueEx(Object value) {
            // Numbers are emitted unquoted, so 15 stays 15.
            return value.toString();
        }
    }

}
