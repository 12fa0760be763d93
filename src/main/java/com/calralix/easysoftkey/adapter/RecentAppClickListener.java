/*
 * Handles a tap on a recent-app cell. It makes sure the FloatDialog singleton exists, asks the
 * package manager for the package's launch intent and starts it, showing a failure toast if that
 * throws. It then starts the FloatButton service with addViewAction and removes the panel through
 * FloatDialog.
 */
package com.calralix.easysoftkey.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.calralix.easysoftkey.R;
import com.calralix.easysoftkey.view.FloatButton;
import com.calralix.easysoftkey.view.FloatDialog;

final class RecentAppClickListener implements View.OnClickListener {
    final RecentAppAdapter adapter;
    final String packageName;

    RecentAppClickListener(RecentAppAdapter adapter, String packageName) {
        this.adapter = adapter;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(View view) {
        // 单击事件启动应用，并关闭面板
        if (null == FloatDialog.instance) {
            // Creates the dialog singleton only when none exists yet. The final line of onClick
            // reads FloatDialog.instance directly.
            FloatDialog.getInstance(adapter.context);
        }

        // getLaunchIntentForPackage returns null for a package with no launchable activity.
        // startActivity then throws, which the catch turns into the open_application_failure
        // toast.
        Intent intent = adapter.context.getPackageManager().getLaunchIntentForPackage(packageName);

        try {
            adapter.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(adapter.context, R.string.open_application_failure, Toast.LENGTH_SHORT).show();
        }
        // Runs whether the launch worked or not: the FloatButton service is started with
        // addViewAction, and the panel view is removed.
        adapter.context.startService(new Intent(adapter.context, FloatButton.class).setAction(FloatButton.addViewAction));
        FloatDialog.instance.removeViewSafely(adapter.parentView);
    }
}
