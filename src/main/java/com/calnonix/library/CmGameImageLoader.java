package com.calnonix.library;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.b;
import com.cmcm.cmgame.i;

/**
 * Bridges the game library's i image callback to Glide; the same defres is passed to two chained
 * calls.
 */
public class CmGameImageLoader implements i {
    @Override
    public void loadImage(Context context, String url, ImageView view, int defres) {
        b.d(context).a(url).b(defres).a(defres).a(view);
    }
}
