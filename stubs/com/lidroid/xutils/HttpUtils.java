/*
 * Stand-in for xUtils 2 (not served): starts downloads (OkHttp requests) on a pool of threads,
 * 3 unless configured; a download beyond the pool's size waits in the queue in state WAITING.
 */
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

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
}
