package com.ixsario.lcgk.util;

import java.io.File;

/**
 * 本地文件操作
 */
public class FileUtils {

    /**
     * 删除本地文件。Returns false when there is no such file or it could not be deleted.
     */
    public static boolean delete(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
