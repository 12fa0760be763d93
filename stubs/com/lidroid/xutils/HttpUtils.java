/*
 * Stand-in for xUtils 2 (not served): starts downloads (OkHttp requests) on a pool of threads,
 * 3 unless configured; a download beyond the pool's size waits in the queue in state WAITING.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

public class HttpUtils {
    private OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS).build();
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 10, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "HttpUtils");
                    thread.setDaemon(true);
                    return thread;
                }
            });

    public HttpUtils() {
        executor.allowCoreThreadTimeOut(true);
    }

    /** connTimeout: how long a connection and each read may wait, in milliseconds. */
    public HttpUtils(int connTimeout) {
        this();
        client = client.newBuilder().connectTimeout(connTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(connTimeout, TimeUnit.MILLISECONDS).build();
    }

    /** The user agent is the connection's own. */
    public HttpUtils(int connTimeout, String userAgent) {
        this(connTimeout);
    }

    /** Sets how many downloads run at once. */
    public HttpUtils configRequestThreadPoolSize(int size) {
        if (size > executor.getMaximumPoolSize()) {
            executor.setMaximumPoolSize(size);
            executor.setCorePoolSize(size);
        } else {
            executor.setCorePoolSize(size);
            executor.setMaximumPoolSize(size);
        }
        return this;
    }

    public HttpHandler<File> download(String url, String target, boolean autoResume, RequestCallBack<File> callback) {
        return download(url, target, autoResume, false, callback);
    }

    /** Downloads url into target; autoRename takes the file name the server gives. */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
            RequestCallBack<File> callback) {
        HttpHandler<File> handler = new HttpHandler<File>(url, target, autoResume, autoRename, client, callback);
        executor.execute(handler);
        return handler;
    }

    /** Downloads what the server answers to the given method, the params as its form body. */
    public HttpHandler<File> download(HttpRequest.HttpMethod method, String url, String target, RequestParams params,
            boolean autoResume, boolean autoRename, RequestCallBack<File> callback) {
        HttpHandler<File> handler = new HttpHandler<File>(url, target, autoResume, autoRename, client, callback)
                .setRequest(method, params);
        executor.execute(handler);
        return handler;
    }

    /**
     * Sends a request, the params as its form body; the callback (may be null) gets the answer's
     * text on the main thread.
     */
    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
            final RequestCallBack<T> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String text = null;
                Exception failure = null;
                try (Response response = client.newCall(HttpHandler.request(url, method, params).build()).execute()) {
                    if (!response.isSuccessful()) {
                        throw new HttpException(response.code() + " " + response.message());
                    }
                    text = response.body().string();
                } catch (Exception e) {
                    failure = e;
                }
                if (callback != null) {
                    deliver(callback, text, failure);
                }
            }
        });
    }

    private static <T> void deliver(final RequestCallBack<T> callback, final String text, final Exception failure) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure == null) {
                    callback.onSuccess(new ResponseInfo<T>((T) text));
                } else {
                    callback.onFailure(new HttpException(failure), failure.getMessage());
                }
            }
        });
    }
}
