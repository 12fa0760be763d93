/*
 * Bundles a context, the Android id read at construction and a writer field that callers assign.
 * ShellWriter starts the named shell program and keeps its stdin so commands can be written to it;
 * if exec fails, outputStream stays null.
 */
package app.device;

import android.content.Context;
import android.provider.Settings;

import java.io.IOException;
import java.io.OutputStream;

public class ShellHolder {
    public Context context;
    public String androidId;

    public ShellHolder(Context ctx) {
        this.context = ctx;
        this.androidId = Settings.System.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public ShellWriter writer;

    public class ShellWriter {
        public OutputStream outputStream;

        public ShellWriter(String shell) {
            try {
                java.lang.Process process = Runtime.getRuntime().exec(shell);
                outputStream = process.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
