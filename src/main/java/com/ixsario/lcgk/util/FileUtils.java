/*
 * Deletes the file at a path; whether the deletion succeeded is not reported.
 */
package com.ixsario.lcgk.util;

import java.io.File;

/**
 * 本地文件操作
 */
public class FileUtils {

    /**
     * 删除本地文件
     */
    public static void delete(String path) {
        new File(path).delete();
    }
}
