package com.b.i;

import android.widget.Toast;

import com.b.h.Threads;

/**
 * Toasts, shown from any thread.
 */
public class Toasts {

    public static void show(final int text, final int duration) {
        Threads.postToMainThread(() -> Toast.makeText(AppContext.get(), text, duration).show());
    }

    public static void show(final String text, final int duration) {
        Threads.postToMainThread(() -> Toast.makeText(AppContext.get(), text, duration).show());
    }
}
