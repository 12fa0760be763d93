package com.b.h;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread (a, c) or on it (b).
 */
public class h {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final ExecutorService background = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "com.b.h");
        thread.setDaemon(true);
        return thread;
    });

    public static void a(Runnable work) {
        background.execute(work);
    }

    public static void b(Runnable work) {
        main.post(work);
    }

    public static void c(Runnable work) {
        background.execute(work);
    }
}
