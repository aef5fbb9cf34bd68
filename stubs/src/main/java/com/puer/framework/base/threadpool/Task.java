/* Stand-in for the framework's pooled task. */
package com.puer.framework.base.threadpool;

public abstract class Task {
    public abstract void doTask();

    public abstract String getTaskName();
}
