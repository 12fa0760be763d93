/*
 * Starts GuideActivity from the host adapter's context with extra "flag" set to 0.
 */
package app.softkey.menu;

import android.content.Intent;

import com.calralix.easysoftkey.activity.GuideActivity;

public class GuideLauncher implements Runnable {
    public final SoftkeyMenuAdapter host;

    public GuideLauncher(SoftkeyMenuAdapter host) { this.host = host; }

    @Override
    public void run() {
        Intent intent = new Intent(host.context, GuideActivity.class);
        intent.putExtra("flag", 0);
        // Needed because starting an activity from a context that is not an Activity requires a
        // new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        host.context.startActivity(intent);
    }
}
