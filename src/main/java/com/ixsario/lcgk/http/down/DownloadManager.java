/*
 * Fetches a url through one shared OkHttp client and streams the response body into a new local
 * file, reporting to a DownLoadObserver. download builds the target file and the request on the
 * caller's thread, then enqueues the call. The response callback runs writeFile, which copies the
 * body in chunks and posts onNext progress, then onComplete, through the main-thread handler.
 * Building the file or request, the network, a non-2xx status and a write error each reach the
 * observer as onError instead. Once a response has arrived, a failure also deletes the partial
 * file.
 */
package com.ixsario.lcgk.http.down;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.ixsario.lcgk.command.MyApplication;
import com.ixsario.lcgk.util.SharedUtils;
import com.ixsario.lcgk.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * desc   : 文件下载。Downloads run on OkHttp's threads; every observer call is posted to the main
 * thread, because the observers update views and dialogs.
 */
public class DownloadManager {

    /**
     * Created lazily by getInstance and then reused, so every download goes through the same
     * client and handler.
     */
    private static DownloadManager instance;

    /**
     * One client for all downloads; its calls share the client's connection pool and dispatcher
     * threads.
     */
    private final OkHttpClient mClient = new OkHttpClient();
    /**
     * Bound to the main looper, so posted Runnables run on the UI thread in posting order; this is
     * what keeps every onNext ahead of onComplete.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private DownloadManager() {
    }

    /**
     * synchronized so two threads making the first call cannot create two instances.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * 下载 url 到本地文件，进度和结果交给 observer
     */
    public void download(final String url, final DownLoadObserver observer) {
        final File file;
        final Request request;
        // Both steps can throw: createFile when the directory cannot be made, and
        // Request.Builder.url with IllegalArgumentException for a url OkHttp cannot parse; the
        // error goes to the observer rather than to the caller.
        try {
            file = createFile(url);
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            postError(observer, e);
            return;
        }
        // enqueue returns at once; the two callbacks below run later on a background thread of the
        // client.
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                postError(observer, e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    // A 404 or 500 still arrives in onResponse, so the status is checked here and
                    // turned into an IOException that the catch treats like a write failure.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + url);
                    }
                    writeFile(response.body(), file, observer);
                } catch (Exception e) {
                    // Removes whatever was written before the failure; when the status check
                    // threw, the file was never opened and delete just returns false.
                    file.delete();
                    postError(observer, e);
                } finally {
                    // Closing the response on every path releases its connection, including after
                    // an error.
                    response.close();
                }
            }
        });
    }

    /**
     * Runs on the client's thread. Example: with total 1,000,000 and 8,192-byte reads, the first
     * read gives 8192 * 100 / 1000000 = 0 %, which is posted; after that, one onNext is posted
     * each time the whole percent changes.
     */
    private void writeFile(ResponseBody body, File file, DownLoadObserver observer) throws IOException {
        // -1 when the server sends no length; then progress is only reported once, at the end.
        long total = body.contentLength();
        long progress = 0;
        // -1 so the first chunk is always posted, even while it is still 0 %.
        int lastPercent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                progress += len;
                // A zero length also skips this block, which keeps total out of the division.
                if (total > 0) {
                    // One progress call per whole percent keeps the main thread free.
                    int percent = (int) (progress * 100 / total);
                    // progress < total leaves 100 % to the call after the loop, so it is not
                    // posted twice.
                    if (percent != lastPercent && progress < total) {
                        lastPercent = percent;
                        // A new DownloadInfo each time, because the main thread reads it later
                        // while this thread keeps counting.
                        postNext(observer, new DownloadInfo(file.getAbsolutePath(), total, progress));
                    }
                }
            }
            out.flush();
        }
        // The final progress call (100 %) comes right before onComplete.
        postNext(observer, new DownloadInfo(file.getAbsolutePath(), progress, progress));
        // Only reached when the copy returned normally; an exception from read or write skips
        // onComplete, and the caller's catch posts onError instead.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                observer.onComplete();
            }
        });
    }

    /**
     * 下载目录：保存过的路径（SharedUtils.getFilePath），否则为应用自己的外部文件目录。
     * The file name is the last path segment of the url with a time prefix, so two downloads never
     * share a file.
     */
    private File createFile(String url) throws IOException {
        File dir;
        String savedPath = SharedUtils.getFilePath();
        if (!StringUtils.isEmpty(savedPath)) {
            dir = new File(savedPath);
        } else {
            Context context = MyApplication.getInstance();
            // getExternalFilesDir returns null when shared storage is unavailable, so the app's
            // internal files directory is used instead.
            dir = context.getExternalFilesDir("download");
            if (dir == null) {
                dir = new File(context.getFilesDir(), "download");
            }
        }
        // Checking exists first keeps an existing directory from counting as a failure, since
        // mkdirs returns false for it.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // Only a File object is made here; the file itself appears when writeFile opens its
        // stream. Example: a url ending in /a/report.pdf at clock 1234 ms gives 1234_report.pdf.
        return new File(dir, System.currentTimeMillis() + "_" + Uri.parse(url).getLastPathSegment());
    }

    private void postNext(final DownLoadObserver observer, final DownloadInfo info) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                observer.onNext(info);
            }
        });
    }

    /**
     * Every failure path uses this, whether it happens on the caller's thread or the client's, so
     * onError always runs on the main thread.
     */
    private void postError(final DownLoadObserver observer, final Throwable e) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                observer.onError(e);
            }
        });
    }
}
