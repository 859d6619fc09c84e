/*
 * Sends HTTP requests through one shared OkHttpClient and reports each result to a listener owned
 * by the instance. postAsync, getAsync and uploadImage only build a Request and hand it to
 * enqueue, which runs it on OkHttp's background threads. enqueue then routes the outcome through
 * deliverError or a posted success, so the listener always runs on the main thread. The tag given
 * with a request is passed back unchanged, so one listener can tell its requests apart. Before
 * each delivery, isAlive drops the callback if the owning Activity is already destroyed.
 */
package com.ixsario.lcgk.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求。结果在主线程回调：HTTP 200 的返回内容交给 success，请求失败或其他状态码交给 error。
 */
public class OkhttpUtils {

    /**
     * With the charset in the media type, OkHttp encodes the JSON string as UTF-8 and sends this
     * as the Content-Type header.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    //所有请求共用一个 OkHttpClient
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * The main-thread handler is shared by all instances, so both success and error callbacks may
     * touch views.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Used only by isAlive; a context that is not an Activity never suppresses a callback.
     */
    private Context context;
    private OkHttpListener listener;

    public OkhttpUtils(Context context, OkHttpListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * POST 提交 JSON
     */
    public void postAsync(String url, String json, int tag) {
        // An invalid or non-http(s) url makes Request.Builder throw right here on the caller's
        // thread, and the listener is not called.
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, json))
                .build();
        enqueue(request, tag);
    }

    /**
     * GET 请求，url 为完整地址
     */
    public void getAsync(String url, int tag) {
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        enqueue(request, tag);
    }

    /**
     * 上传一张本地图片，返回 {"state":"SUCCESS","url":...}
     */
    public void uploadImage(String path, int tag) {
        // A null path, a missing file or a directory all end in error. That error is still posted
        // through the handler, the same way a network failure is.
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            deliverError(tag, "图片不存在");
            return;
        }
        // The extension is lowercased, so "A.PNG" maps to image/png, while "photo.JPG", ".webp" or
        // no extension map to image/jpeg.
        String name = file.getName().toLowerCase();
        MediaType type = MediaType.parse(name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg");
        // The server receives one form part named "file" with the original file name. The file is
        // read from disk when the body is written, not here.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(type, file))
                .build();
        Request request = new Request.Builder()
                .url(AppConfig.API_UPLOAD_IMAGE)
                .post(body)
                .build();
        enqueue(request, tag);
    }

    private void enqueue(Request request, final int tag) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(tag, "网络连接失败，请检查网络后重试");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Only exactly 200 counts as success; a 204, for example, goes to error as
                    // "请求失败（204）".
                    if (response.code() != 200) {
                        deliverError(tag, "请求失败（" + response.code() + "），请稍后重试");
                        return;
                    }
                    // The body is read fully here on the background thread, because the finally
                    // block closes the response before the posted Runnable runs. A null body is
                    // delivered as "".
                    final String body = response.body() == null ? "" : response.body().string();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Liveness is checked when the callback runs on the main thread, not
                            // when the request was sent.
                            if (isAlive())
                                listener.success(tag, body);
                        }
                    });
                } catch (IOException e) {
                    deliverError(tag, "数据读取失败，请稍后重试");
                } finally {
                    // Runs on every path, including the early return for non-200, so the
                    // connection is always released.
                    response.close();
                }
            }
        });
    }

    private void deliverError(final int tag, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isAlive())
                    listener.error(tag, message);
            }
        });
    }

    //页面已销毁时不再回调
    private boolean isAlive() {
        // With an Application context this is always true. With a destroyed Activity it is false,
        // and the result is dropped silently.
        return !(context instanceof Activity) || !((Activity) context).isDestroyed();
    }

    /**
     * Both methods are called on the main thread; each request ends in success or error unless the
     * page is gone by then.
     */
    public interface OkHttpListener {
        void success(int tag, String body);

        void error(int tag, String message);
    }
}
