package com.b.i;

import android.widget.Toast;

import com.b.h.Threads;

/**
 * Toasts, shown from any thread.
 */
public class l {

    public static void a(final int text, final int duration) {
        Threads.postToMainThread(() -> Toast.makeText(AppContext.get(), text, duration).show());
    }

    public static void a(final String text, final int duration) {
        Threads.postToMainThread(() -> Toast.makeText(AppContext.get(), text, duration).show());
    }
}
