/*
 * An immutable snapshot of one download, built only inside this package and handed to
 * DownLoadObserver.onNext. total and progress are byte counts, and filePath is the local file.
 */
package com.ixsario.lcgk.http.down;

/**
 * desc   : 下载进度：已下载字节数、总字节数，以及本地文件路径
 */
public class DownloadInfo {

    private final String filePath;
    private final long total;
    private final long progress;

    DownloadInfo(String filePath, long total, long progress) {
        this.filePath = filePath;
        this.total = total;
        this.progress = progress;
    }

    /**
     * 本地文件的绝对路径
     */
    public String getFilePath() {
        return filePath;
    }

    public long getTotal() {
        return total;
    }

    public long getProgress() {
        return progress;
    }
}
