/*
 * Handles the add button on the recent-apps mini view that SoftkeyMenuAdapter puts in the overlay
 * window. A click starts the FloatButton service with the "easySoftKey.intent.action.ADD_VIEW"
 * action, then takes that mini view off the window manager.
 */
package app.softkey.menu;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calralix.easysoftkey.view.FloatDialog;

import com.calralix.easysoftkey.view.FloatButton;

public class FloatAddClickListener implements View.OnClickListener {

    public final SoftkeyMenuAdapter adapter;
    public final View view;

    public FloatAddClickListener(SoftkeyMenuAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Context context = adapter.context;
        Intent intent = new Intent(adapter.context, FloatButton.class);
        FloatButton floatButton = FloatButton.instance;
        context.startService(intent.setAction("easySoftKey.intent.action.ADD_VIEW"));
        FloatDialog m = FloatDialog.getInstance(adapter.context);
        View miniView = this.view;
        // The view is the one whose button got this listener. If removing it fails, for example
        // because it is no longer attached, the exception is only printed.
        if (miniView != null) {
            try {
                m.overlayLayout.setVisibility(View.INVISIBLE);
                m.windowManager.removeView(miniView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
