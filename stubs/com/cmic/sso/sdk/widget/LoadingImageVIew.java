// Stand-in for the com.cmic.sso sign-in SDK (not served), which is not rebuilt: the sign-in
// button's icon, turning while a request runs, hidden when idle, or showing a finished icon.
package com.cmic.sso.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class LoadingImageVIew extends ImageView {
    public LoadingImageVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        setImageResource(android.R.drawable.ic_popup_sync);
        setVisibility(VISIBLE);
        Animation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        turn.setDuration(1000);
        turn.setRepeatCount(Animation.INFINITE);
        startAnimation(turn);
    }

    public void stopAnimation() {
        clearAnimation();
        setVisibility(GONE);
    }

    public void setCompleteIcon(int icon) {
        clearAnimation();
        setImageResource(icon);
        setVisibility(VISIBLE);
    }
}
