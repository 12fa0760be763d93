/*
 * Stand-in for xUtils 2 (not served): one download, run on HttpUtils' threads. It writes the
 * response body to the target file; with autoResume and a partly written file it asks for the
 * rest ("Range: bytes=<length>-") and appends when the server answers 206. Its state moves
 * WAITING, STARTED, LOADING, then SUCCESS, FAILURE or CANCELLED, and each step reaches the
 * callback on the main thread (a cancel made there gets onCancelled at once, and no step after
 * it). The request runs on OkHttp, which follows the JVM's proxy settings for plain http; while
 * the local stand-in server runs, an https URL goes to it as plain http (LocalServer.reachable).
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
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.LocalServer;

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

    private final String url;
    private final File target;
    private final boolean autoResume;
    private final boolean autoRename;
    private final OkHttpClient client;
    private final RequestCallBack<T> callback;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private volatile State state = State.WAITING;
    private volatile boolean cancelled;
    private volatile Call call;
    private HttpRequest.HttpMethod method;
    private RequestParams params;

    public HttpHandler(String url, String target, boolean autoResume, boolean autoRename, OkHttpClient client,
            RequestCallBack<T> callback) {
        this.url = url;
        this.target = new File(target);
        this.autoResume = autoResume;
        this.autoRename = autoRename;
        this.client = client;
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
        if (call != null) {
            call.cancel();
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
                if (!cancelled) {
                    callback.onStart();
                }
            }
        });
        try {
            long done = autoResume && target.isFile() ? target.length() : 0;
            Request.Builder request = request(url, method, params);
            if (done > 0) {
                request.header("Range", "bytes=" + done + "-");
            }
            call = client.newCall(request.build());
            if (cancelled) {
                call.cancel();
            }
            File result = target;
            Map<String, List<String>> headers;
            try (Response response = call.execute()) {
                headers = response.headers().toMultimap();
                int code = response.code();
                if (code == 416 && done > 0) {
                    // the file already holds the whole body
                    loading(done, done);
                } else if (code >= 300) {
                    throw new HttpException(code + " " + response.message());
                } else {
                    if (code != 206) {
                        done = 0;
                    }
                    long length = response.body().contentLength();
                    long total = length < 0 ? -1 : done + length;
                    if (!moveTo(State.LOADING)) {
                        return;
                    }
                    File parent = target.getAbsoluteFile().getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    try (InputStream in = response.body().byteStream();
                            OutputStream out = new FileOutputStream(target, done > 0)) {
                        byte[] buffer = new byte[8192];
                        long last = SystemClock.uptimeMillis();
                        int n;
                        while ((n = in.read(buffer)) > 0 && !cancelled) {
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
                    result = autoRename ? rename(response.header("Content-Disposition")) : target;
                }
            }
            if (moveTo(State.SUCCESS)) {
                final ResponseInfo<T> info = new ResponseInfo<T>((T) result, headers);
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
        }
    }

    /** Makes the request with the given method, the params (may be null) as its form body. */
    public HttpHandler<T> setRequest(HttpRequest.HttpMethod method, RequestParams params) {
        this.method = method;
        this.params = params;
        return this;
    }

    /** The request for url, sent by method (when set) with the params as its form body. */
    public static Request.Builder request(String url, HttpRequest.HttpMethod method, RequestParams params) {
        Request.Builder request = new Request.Builder().url(LocalServer.reachable(url));
        if (method == HttpRequest.HttpMethod.POST) {
            request.post(RequestBody.create(MediaType.get("application/x-www-form-urlencoded"),
                    params == null ? "" : params.getFormBody()));
        }
        return request;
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
        String name = new File(disposition.substring(start + 9).split(";")[0].replace("\"", "").trim()).getName();
        File renamed = new File(target.getAbsoluteFile().getParentFile(), name);
        return !name.isEmpty() && target.renameTo(renamed) ? renamed : target;
    }

    /** Runs the callback step now when on the main thread, else posts it there. */
    private void post(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainThread.post(runnable);
        }
    }
}
