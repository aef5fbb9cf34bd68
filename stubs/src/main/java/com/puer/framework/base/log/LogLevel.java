/* Stand-in for the framework's operation-log LogLevel. */
package com.puer.framework.base.log;

public enum LogLevel {
    MINOR
}
