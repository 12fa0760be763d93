package com.calnonix.library;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cmcm.cmgame.GameImageLoader;

/**
 * Bridges the game library's image callback to Glide; defres is both the placeholder and the
 * error image.
 */
public class CmGameImageLoader implements GameImageLoader {
    @Override
    public void loadImage(Context context, String url, ImageView view, int defres) {
        Glide.with(context).load(url).placeholder(defres).error(defres).into(view);
    }
}
