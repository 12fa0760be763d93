// Stand-in for the mini-game SDK (not served): the view that lists the games. There is no game
// server here, so it stays a plain, empty view.
package com.cmcm.cmgame;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GameView extends FrameLayout {

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fills the view with the game list for activity: none here. */
    public void inflate(Activity activity) {
    }
}
