/*
 * Stand-in for the OkGo HTTP library, which is not served: a GET request run on OkHttp. The
 * callback converts the body on OkHttp's thread and gets onSuccess or onError on the main thread;
 * a failed connection is tried again retryCount times. While the local stand-in server runs, an
 * https URL goes to it as plain http (LocalServer.reachable), as OkHttp's plain-http requests do.
 */
package request;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import cache.CacheMode;
import callback.Callback;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import response.HttpResponse;
import server.LocalServer;

public class GetRequest<T> {
    private static OkHttpClient defaultClient;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String url;
    private CacheMode cacheMode = CacheMode.DEFAULT;
    private int retryCount = 3;
    private OkHttpClient client;

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest<T> cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public GetRequest<T> retryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public GetRequest<T> client(OkHttpClient client) {
        this.client = client;
        return this;
    }

    public void execute(Callback<T> callback) {
        Request.Builder builder = new Request.Builder().url(LocalServer.reachable(url));
        if (cacheMode == CacheMode.NO_CACHE) {
            builder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        if (client == null) {
            synchronized (GetRequest.class) {
                if (defaultClient == null) {
                    defaultClient = new OkHttpClient();
                }
            }
            client = defaultClient;
        }
        enqueue(client.newCall(builder.build()), callback, retryCount);
    }

    private void enqueue(Call call, final Callback<T> callback, final int retriesLeft) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (retriesLeft > 0) {
                    enqueue(call.clone(), callback, retriesLeft - 1);
                } else {
                    e.printStackTrace();
                    deliver(callback, false, null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    deliver(callback, true, callback.convertResponse(response));
                } catch (Exception e) {
                    e.printStackTrace();
                    deliver(callback, false, null);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final Callback<T> callback, final boolean success, final T body) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(new HttpResponse<T>(body));
                } else {
                    callback.onError(new HttpResponse<T>(null));
                }
            }
        });
    }
}
