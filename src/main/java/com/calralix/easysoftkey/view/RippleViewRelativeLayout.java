package com.calralix.easysoftkey.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that draws a circle growing from the touch point over rippleDuration ms.
 * A duration of 0 turns the ripple off.
 */
public class RippleViewRelativeLayout extends RelativeLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int rippleDuration = 250;
    private float touchX, touchY;
    private long startTime = -1;

    public RippleViewRelativeLayout(Context context) {
        this(context, null);
    }

    public RippleViewRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(0x33000000);
    }

    public void setRippleDuration(int rippleDuration) {
        this.rippleDuration = rippleDuration;
    }

    /**
     * Takes a color resource id.
     */
    public void setRippleColor(int colorRes) {
        paint.setColor(getResources().getColor(colorRes));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && rippleDuration > 0) {
            touchX = event.getX();
            touchY = event.getY();
            startTime = SystemClock.uptimeMillis();
            invalidate();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (startTime < 0) {
            return;
        }
        float fraction = (SystemClock.uptimeMillis() - startTime) / (float) rippleDuration;
        if (rippleDuration <= 0 || fraction >= 1f) {
            startTime = -1;
            return;
        }
        canvas.drawCircle(touchX, touchY, fraction * Math.max(getWidth(), getHeight()), paint);
        postInvalidateOnAnimation();
    }
}
