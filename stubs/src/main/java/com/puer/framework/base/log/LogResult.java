/* Stand-in for the framework's operation-log LogResult. */
package com.puer.framework.base.log;

public enum LogResult {
    SUCCESSFUL, FAILURE
}
