package com.calnonix.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import api.ttgame.Game_API_TT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Test
    public void gameScreenOpensFromTheGameFacadeAndItsBackButtonClosesIt() {
        Application app = RuntimeEnvironment.getApplication();
        Game_API_TT.getInstance().startGameActivity(app);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(app.getPackageManager().resolveActivity(started, 0));
        GameActivity screen = Robolectric.buildActivity(GameActivity.class, started).setup().get();
        assertNotNull(screen.findViewById(R.id.gameView));

        screen.findViewById(R.id.game_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
