package ui;

import android.view.View;

import com.bratalia.appwall.AppWallFragment;

/**
 * The app wall's back button: steps back in the page history, or closes the wall.
 */
public class BackClickListener implements View.OnClickListener {
    private final AppWallFragment fragment;

    public BackClickListener(AppWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.goBackOrFinish();
    }
}
