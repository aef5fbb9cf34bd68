/*
 * Stand-in for the HFS file service client: copies the file kept under the stand-in HFS folder
 * (setting hfs.root) to the same path below the local path's HFS root.
 */
package com.huawei.nce.hfs.api;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public final class HFSUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(HFSUtil.class);

    private static final String LOCAL_ROOT = "/opt/backup/hfs/";

    private HFSUtil() {
    }

    /**
     * True when the file was copied from the HFS folder to localPath.
     */
    public static boolean syncFromServer(String localPath, boolean overwrite) {
        String relative = localPath.startsWith(LOCAL_ROOT) ? localPath.substring(LOCAL_ROOT.length()) : localPath;
        Path source = Paths.get(System.getProperty("hfs.root", System.getProperty("var.path", "./var") + "/hfs"), relative);
        Path target = Paths.get(localPath);
        try {
            Files.createDirectories(target.toAbsolutePath().getParent());
            if (overwrite) {
                Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING);
            } else if (!Files.exists(target)) {
                Files.copy(source, target);
            }
            return true;
        } catch (IOException e) {
            LOGGER.error("cannot fetch {} from HFS: {}", relative, e.getMessage());
            return false;
        }
    }
}
