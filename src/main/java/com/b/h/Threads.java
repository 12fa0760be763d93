package com.b.h;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread (runInBackground, runOffMainThread) or on it (postToMainThread).
 */
public class Threads {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final ExecutorService background = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "com.b.h");
        thread.setDaemon(true);
        return thread;
    });

    public static void runInBackground(Runnable work) {
        background.execute(work);
    }

    public static void postToMainThread(Runnable work) {
        main.post(work);
    }

    public static void runOffMainThread(Runnable work) {
        background.execute(work);
    }
}
