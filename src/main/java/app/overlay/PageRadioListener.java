/*
 * Does the reverse of PageChangeListener. Checking firstRadio or secondRadio smooth-scrolls the
 * dialog's ViewPager to page 0 or 1, and any other checked id is ignored, so radios and pages stay
 * paired in both directions.
 */
package app.overlay;

import com.calralix.easysoftkey.view.FloatDialog;
import android.widget.RadioGroup;

import com.calralix.easysoftkey.R;

public class PageRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final FloatDialog holder;

    public PageRadioListener(FloatDialog holder) {
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.firstRadio:
                holder.viewPager.setCurrentItem(0, true);
                break;
            case R.id.secondRadio:
                holder.viewPager.setCurrentItem(1, true);
                break;
            default:
                break;
        }
    }
}
