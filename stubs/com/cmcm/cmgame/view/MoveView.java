// Stand-in for the mini-game SDK (not served): a view floated over a running game.
package com.cmcm.cmgame.view;

import android.content.Context;
import android.widget.FrameLayout;

public class MoveView extends FrameLayout {

    public MoveView(Context context) {
        super(context);
    }
}
