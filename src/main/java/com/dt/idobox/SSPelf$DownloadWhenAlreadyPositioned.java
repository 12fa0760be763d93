/*
 * Runnable that clicks the list cell holding an app chosen from the banner, once that cell's row
 * is on screen. If the row is not yet visible, it scrolls the list to the row and reposts a fresh
 * copy of itself after 500 ms, repeating until the row shows. It reads the owning SSPelf's list
 * view and sets that SSPelf's isBannerClickHandled back to true after the click, which lets the
 * next banner click through.
 */
package com.dt.idobox;

import android.os.Handler;
import android.view.View;

import com.dt.idobox.body.BoxAdapter;

class SSPelf$DownloadWhenAlreadyPositioned implements Runnable {

    final SSPelf pelf;
    private SSPelf$Position mPosition;
    /**
     * Click source; 0 marks the click as banner-made through BoxAdapter.sIsFromBnrClick, and any
     * other value leaves that flag as it is.
     */
    private int clickType = 0;

    public SSPelf$DownloadWhenAlreadyPositioned(SSPelf pelf, SSPelf$Position position, int type) {
        this.pelf = pelf;
        mPosition = position;
        clickType = type;
    }

    @Override
    public void run() {
        // The row counts as on screen when its index lies from the first visible position up to,
        // but not including, the last visible one.
        if (pelf.mIListView.getFirstVisiblePosition() <= mPosition.position
                && mPosition.position < pelf.mIListView
                .getLastVisiblePosition()) {
            // the list view has a header view, hence the offset
            int index = 1;
            // Converts the row index to a child index within the visible children, adding 1 for
            // the header; e.g. row 6 with first visible position 4 gives child 6 - 4 + 1 = 3.
            View mView = pelf.mIListView
                    .getChildAt(mPosition.position
                            - pelf.mIListView
                            .getFirstVisiblePosition() + index);
            BoxAdapter.Holder mItem = (BoxAdapter.Holder) mView.getTag();
            switch (clickType) {
                case 0:
                    BoxAdapter.sIsFromBnrClick = true;
                    break;

                default:
                    break;
            }
            // innderPosition picks one of the three cells in a row (0, 1 or 2); any other value
            // clicks nothing but still releases the flag below.
            switch (mPosition.innderPosition) {
                case 0:
                    mItem.layout_1.performClick();
                    break;
                case 1:
                    mItem.layout_2.performClick();
                    break;
                case 2:
                    mItem.layout_3.performClick();
                    break;
                default:
                    break;
            }
            pelf.isBannerClickHandled = true;
        } else {
            pelf.mIListView.setSelection(mPosition.position);
            // Each retry is a new instance with the same target and click type, posted on a
            // Handler bound to the current thread's Looper.
            new Handler().postDelayed(new SSPelf$DownloadWhenAlreadyPositioned(pelf, mPosition, clickType), 500);
        }
    }
}
