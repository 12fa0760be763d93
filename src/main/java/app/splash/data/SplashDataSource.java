package app.splash.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import f0.ResponseListener;
import g0.SplashSource;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the splash ad server for this app's ad config and hands the answer, on the main thread, to
 * the listener. A cancelled request answers nothing.
 */
public class SplashDataSource extends SplashSource {

    private static final String CONFIG_URL = "http://splash.example/splash/config?pkg=";
    private Call call;

    public void request(Context context, final ResponseListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        call = new OkHttpClient().newCall(new Request.Builder().url(CONFIG_URL + context.getPackageName()).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(call, main, () -> listener.onFail(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                int code = response.code();
                response.close();
                answer(call, main, () -> {
                    if (code == 200) {
                        listener.onSuccess(body);
                    } else {
                        listener.onFail("HTTP " + code);
                    }
                });
            }
        });
    }

    private static void answer(Call call, Handler main, Runnable runnable) {
        main.post(() -> {
            if (!call.isCanceled()) {
                runnable.run();
            }
        });
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
