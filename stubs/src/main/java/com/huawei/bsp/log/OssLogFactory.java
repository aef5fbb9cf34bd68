/* Stand-in for the platform OSS logger factory. */
package com.huawei.bsp.log;

public final class OssLogFactory {
    private OssLogFactory() {
    }

    public static OssLog getLogger(Class<?> type) {
        return new OssLog(type);
    }
}
