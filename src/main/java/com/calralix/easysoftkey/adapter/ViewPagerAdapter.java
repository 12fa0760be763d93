/*
 * Pager adapter over a fixed list of prebuilt views, each used as its own page key. setViews
 * replaces the list. The notifyDataSetChanged override arms a countdown equal to the page count.
 * getItemPosition then returns POSITION_NONE until the countdown runs out, which makes ViewPager
 * remove and re-add existing pages instead of keeping them.
 */
package com.calralix.easysoftkey.adapter;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class ViewPagerAdapter extends PagerAdapter {
    /**
     * Starts as an empty list, so getCount returns 0 until setViews is called.
     */
    private ArrayList<View> views = new ArrayList<> ();
    private int refreshCountdown = 0;

    public final void setViews(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public final int getCount() {
        return views.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // A page's key object is the View itself, as returned by instantiateItem, so identity
        // comparison is enough.
        return view ==(object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Adds the prebuilt view unchanged. It must not already have a parent, or addView throws.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final void notifyDataSetChanged() {
        // The countdown is set before super.notifyDataSetChanged(), because that call makes
        // ViewPager query getItemPosition for its current pages.
        refreshCountdown = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public final int getItemPosition(Object object) {
        // Worked case: with 3 views, the next 3 calls return POSITION_NONE, so each page is
        // destroyed and instantiated again. The 4th call falls through to the default result.
        if (refreshCountdown > 0) {
            -- refreshCountdown;
            return POSITION_NONE;
        }

        return super.getItemPosition(object);
    }
}
