package com.dt.idobox.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * The banner's pager: once started it turns to the next page every interval, from the last page
 * back to the first when cycling, and its page turns take scrollDurationFactor times their usual
 * time.
 */
public class AutoScrollViewPager extends ViewPager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            handler.postDelayed(this, interval);
        }
    };
    private long interval = 1500;
    private boolean cycle;
    private double scrollDurationFactor = 1;

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScroller();
    }

    /** Turns the first page after delayMillis, then one every interval. */
    public void startAutoScroll(int delayMillis) {
        handler.removeCallbacks(next);
        handler.postDelayed(next, delayMillis);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(next);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setScrollDurationFactor(double factor) {
        scrollDurationFactor = factor;
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 1) {
            return;
        }
        int item = getCurrentItem() + 1;
        if (item < count) {
            setCurrentItem(item, true);
        } else if (cycle) {
            setCurrentItem(0, true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    /** ViewPager keeps its page-turn Scroller private; this one stretches each turn. */
    private void setScroller() {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            scroller.set(this, new Scroller(getContext(), (Interpolator) interpolator.get(null)) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, (int) (duration * scrollDurationFactor));
                }
            });
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
