/*
 * Stand-in for xUtils 2 (not served): one download, run on HttpUtils' threads. It writes the
 * response body to the target file; with autoResume and a partly written file it asks for the
 * rest ("Range: bytes=<length>-") and appends when the server answers 206. Its state moves
 * WAITING, STARTED, LOADING, then SUCCESS, FAILURE or CANCELLED, and each step reaches the
 * callback on the main thread. Plain-http requests follow the JVM's proxy settings; an https URL
 * goes to the http.proxyHost proxy as plain http when one is set.
 */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

public class HttpHandler<T> implements Runnable {

    public enum State {
        WAITING(0), STARTED(1), LOADING(2), FAILURE(3), CANCELLED(4), SUCCESS(5);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /** The state stored as value(), or null. */
        public static State valueOf(int value) {
            for (State state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return null;
        }
    }

    private static final Handler mainThread = new Handler(Looper.getMainLooper());

    private final String url;
    private final File target;
    private final boolean autoResume;
    private final boolean autoRename;
    private final int connTimeout;
    private final RequestCallBack<T> callback;
    private volatile State state = State.WAITING;
    private volatile boolean cancelled;
    private HttpRequest.HttpMethod method;
    private RequestParams params;

    public HttpHandler(String url, String target, boolean autoResume, boolean autoRename, int connTimeout,
            RequestCallBack<T> callback) {
        this.url = url;
        this.target = new File(target);
        this.autoResume = autoResume;
        this.autoRename = autoRename;
        this.connTimeout = connTimeout;
        this.callback = callback;
    }

    public State getState() {
        return state;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Stops the download; the callback gets onCancelled unless it had already ended. */
    public void cancel() {
        synchronized (this) {
            cancelled = true;
            if (state == State.SUCCESS || state == State.FAILURE || state == State.CANCELLED) {
                return;
            }
            state = State.CANCELLED;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onCancelled();
            }
        });
    }

    @Override
    public void run() {
        if (!moveTo(State.STARTED)) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        HttpURLConnection connection = null;
        try {
            long done = autoResume && target.isFile() ? target.length() : 0;
            connection = open(new URL(url));
            connection.setConnectTimeout(connTimeout);
            connection.setReadTimeout(connTimeout);
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            if (method != null) {
                sendForm(connection, method, params);
            }
            int code = connection.getResponseCode();
            File result = target;
            if (code == 416 && done > 0) {
                // the file already holds the whole body
                loading(done, done);
            } else if (code >= 300) {
                throw new HttpException(code + " " + connection.getResponseMessage());
            } else {
                if (code != 206) {
                    done = 0;
                }
                long length = connection.getContentLengthLong();
                long total = length < 0 ? -1 : done + length;
                moveTo(State.LOADING);
                File parent = target.getAbsoluteFile().getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (InputStream in = connection.getInputStream();
                        OutputStream out = new FileOutputStream(target, done > 0)) {
                    byte[] buffer = new byte[8192];
                    long last = SystemClock.uptimeMillis();
                    int n;
                    while (!cancelled && (n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (SystemClock.uptimeMillis() - last >= callback.getRate()) {
                            last = SystemClock.uptimeMillis();
                            loading(total, done);
                        }
                    }
                }
                if (cancelled) {
                    return;
                }
                loading(total < 0 ? done : total, done);
                result = autoRename ? rename(connection.getHeaderField("Content-Disposition")) : target;
            }
            if (moveTo(State.SUCCESS)) {
                final ResponseInfo<T> info = new ResponseInfo<T>((T) result);
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(info);
                    }
                });
            }
        } catch (final Exception e) {
            if (moveTo(State.FAILURE)) {
                final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(error, e.getMessage());
                    }
                });
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Makes the request with the given method, the params (may be null) as its form body. */
    public HttpHandler<T> setRequest(HttpRequest.HttpMethod method, RequestParams params) {
        this.method = method;
        this.params = params;
        return this;
    }

    public static void sendForm(HttpURLConnection connection, HttpRequest.HttpMethod method, RequestParams params)
            throws IOException {
        connection.setRequestMethod(method.name());
        if (params != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params.getFormBody().getBytes("UTF-8"));
            }
        }
    }

    /** Moves to the next state unless the download was cancelled. */
    private synchronized boolean moveTo(State next) {
        if (cancelled) {
            return false;
        }
        state = next;
        return true;
    }

    private void loading(final long total, final long current) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    callback.onLoading(total, current, false);
                }
            }
        });
    }

    /** Renames the file to the name the server gives in Content-Disposition, when it gives one. */
    private File rename(String disposition) {
        int start = disposition == null ? -1 : disposition.indexOf("filename=");
        if (start < 0) {
            return target;
        }
        String name = new File(disposition.substring(start + 9).replace("\"", "").trim()).getName();
        File renamed = new File(target.getAbsoluteFile().getParentFile(), name);
        return !name.isEmpty() && target.renameTo(renamed) ? renamed : target;
    }

    private static HttpURLConnection open(URL url) throws IOException {
        String proxyHost = System.getProperty("http.proxyHost");
        if ("https".equals(url.getProtocol()) && proxyHost != null && !proxyHost.isEmpty()) {
            Proxy proxy = new Proxy(Proxy.Type.HTTP,
                    new InetSocketAddress(proxyHost, Integer.getInteger("http.proxyPort", 80)));
            return (HttpURLConnection) new URL("http", url.getHost(), url.getPort(), url.getFile()).openConnection(proxy);
        }
        return (HttpURLConnection) url.openConnection();
    }

    private static void post(Runnable runnable) {
        mainThread.post(runnable);
    }
}
