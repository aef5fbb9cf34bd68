/*
 * Plain stand-in for the HFS file service client: nothing is fetched and every call answers false.
 * The file inventory stand-in answers no HFS paths, so nothing reaches it.
 */
package com.huawei.nce.hfs.api;

public final class HFSUtil {
    private HFSUtil() {
    }

    /**
     * Always false: the stand-in fetches no file.
     */
    public static boolean syncFromServer(String localPath, boolean overwrite) {
        return false;
    }
}
