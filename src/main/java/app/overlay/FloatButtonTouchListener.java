/*
 * When the finger lifts after a drag, posts the runnable that snaps the floating button to the
 * screen edge nearest the lift point. It then passes every event, including that lift, on to the
 * button's gesture detector.
 */
package app.overlay;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.calralix.easysoftkey.view.FloatButton;

import java.util.Arrays;

public class FloatButtonTouchListener implements View.OnTouchListener {
    public final FloatButton button;

    public FloatButtonTouchListener(FloatButton button) {
        this.button = button;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {

            button.downRawX = event.getRawX();
            button.downRawY = event.getRawY();

            if (button.moved) {
                float backToLeftDis = button.downRawX;
                float backToRightDis = button.screenWidth - button.downRawX;
                float backToTopDis = button.downRawY - 0;
                float backToBottomDis = button.screenHeight - button.downRawY;
                float[] arr = {
                        backToLeftDis,
                        backToRightDis,
                        backToTopDis,
                        backToBottomDis
                };
                // Sorting leaves the smallest distance at arr[0], and on a tie the checks below
                // pick left, then right, then top, then bottom. For example, with width 1080 and
                // height 1920, a lift at (100, 900) gives 100, 980, 900 and 1020, so the button
                // snaps left.
                Arrays.sort(arr);
                if (button.downRawX == arr[0]) {
                    // 左边
                    button.handler.post(button.snapLeft);
                } else if (backToRightDis == arr[0]) {
                    // 右边
                    button.handler.post(button.snapRight);
                } else if (backToTopDis == arr[0]) {
                    // 上面
                    button.handler.post(button.snapTop);
                } else if (backToBottomDis == arr[0]) {
                    // 底部
                    button.handler.post(button.snapBottom);
                }

                // 重置参数
                button.touchX = button.touchY = 0;
            }
        }
        // 交给手势检测器处理
        return button.gestureDetector.onTouchEvent(event);
    }
}
