/*
 * Switch callback that swaps the brightness switch out for the dialog's ViewPager and its two
 * radio buttons. It uses FloatDialog.animateSwap with the slide animations from
 * createSlideAnimations(true).
 */
package app.overlay;

import com.calralix.easysoftkey.view.FloatDialog;
import com.calralix.easysoftkey.view.SwitchListener;
import android.view.View;
import android.view.animation.Animation;

public class ShowBrightnessSwitchAnimator implements SwitchListener {
    public final FloatDialog holder;

    public ShowBrightnessSwitchAnimator(FloatDialog holder) {
        this.holder = holder;
    }

    @Override
    public void onSwitch() {
        Animation[] animations = holder.createSlideAnimations(true);
        // The pager is made visible before the swap starts, so it can be seen while its animation
        // runs.
        holder.viewPager.setVisibility(View.VISIBLE);
        holder.animateSwap(holder.brightnessSwitch, new View[] {
                holder.brightnessSwitch
        }, holder.viewPager, new View[] {
                holder.firstRadio, holder.secondRadio
        }, animations);
    }
}
