package com.ralrotro.beautify.center.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The preview image of one item of the local lock-screen theme gallery.
 */
public class BTCLocalLockScreenItem extends ImageView {

    public BTCLocalLockScreenItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
