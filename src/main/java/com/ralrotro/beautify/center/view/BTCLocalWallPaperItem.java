package com.ralrotro.beautify.center.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The preview image of one item of the local wallpaper gallery.
 */
public class BTCLocalWallPaperItem extends ImageView {

    public BTCLocalWallPaperItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
