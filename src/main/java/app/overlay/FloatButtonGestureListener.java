/*
 * Drives the floating button from gestures detected on it. A press cancels any pending edge-snap
 * runnables. A drag moves the overlay window so it follows the finger and marks the button as
 * moved. A tap on a button that was not dragged opens the FloatDialog, hides the button, logs a
 * click event and updates the stored "btntime" value. The listener keeps no state of its own; it
 * reads and writes fields of the FloatButton it was built with.
 */
package app.overlay;

import com.calralix.easysoftkey.view.FloatDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.device.PrefsStore;

import com.zenvivel.umlibrary.UMPostUtils;
import com.calralix.easysoftkey.view.FloatButton;

import java.util.Date;

public class FloatButtonGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final FloatButton button;

    public FloatButtonGestureListener(FloatButton button) {
        this.button = button;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // 取消尚未执行的贴边动画
        button.handler.removeCallbacks(button.snapLeft);
        button.handler.removeCallbacks(button.snapRight);
        button.handler.removeCallbacks(button.snapTop);
        button.handler.removeCallbacks(button.snapBottom);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {

        button.moved = true;
        Rect r = new Rect();
        button.view.getWindowVisibleDisplayFrame(r);
        // The offset of the first touch inside the view is subtracted from the raw pointer
        // position, so the grabbed point stays under the finger. For example, grabbed at (20, 30)
        // with the finger at raw (300, 500), the window moves to (280, 470).
        button.touchX = e1.getX();
        button.touchY = e1.getY();
        button.layoutParams.x = (int) (e2.getRawX() - button.touchX);
        button.layoutParams.y = (int) (e2.getRawY() - button.touchY);
        try {
            button.windowManager.updateViewLayout(button.view, button.layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (!button.moved) {
            // 500 毫秒内的重复点击不处理
            long now = System.currentTimeMillis();
            boolean fastClick;
            // lastClickTime is static, so it is shared by every button, and only accepted taps
            // refresh it. Taps at 1000, 1300 and 1600 ms open the dialog at 1000 and 1600.
            if (now - FloatButton.lastClickTime < 500L) {
                fastClick = true;
            } else {
                FloatButton.lastClickTime = now;
                fastClick = false;
            }
            if (fastClick) {
                return false;
            }
            FloatDialog holder = FloatDialog.getInstance(button.context);
            holder.show();
            button.dismiss();

            UMPostUtils.INSTANCE.onEvent(button.context.getApplicationContext(), "click_point");
            SharedPreferences sp = button.context.getSharedPreferences("global_config", Context.MODE_PRIVATE);
            Long launchTime = Long.valueOf(sp.getLong("btntime", -1));
            if (launchTime == -1) {
                PrefsStore.setBtnTime(button.context, Long.parseLong(button.dateFormat.format(new Date())));
            } else {
                Long currTime = Long.parseLong(button.dateFormat.format(new Date()));
                if ((currTime - launchTime) >= 60) {
                    PrefsStore.setBtnTime(button.context, currTime);
                }
            }
        }
        return true;
    }
}
