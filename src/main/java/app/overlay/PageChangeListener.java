/*
 * Keeps the dialog's two radio buttons in step with the ViewPager. When page 0 or 1 becomes
 * selected, the matching radio is checked; other pages and the scroll callbacks are ignored.
 */
package app.overlay;

import com.calralix.easysoftkey.view.FloatDialog;
import androidx.viewpager.widget.ViewPager;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final FloatDialog holder;

    public PageChangeListener(FloatDialog holder) {
        this.holder = holder;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                holder.firstRadio.setChecked(true);
                break;
            case 1:
                holder.secondRadio.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
