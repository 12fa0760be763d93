// Stand-in for the mini-game SDK (com.cmcm.cmgame), which is not served: its entry point. There
// is no game server here, so no game is listed, played or clicked; init keeps what it is given
// and the callbacks the game screen registers are held until it removes them.
package com.cmcm.cmgame;

import android.app.Application;

import com.cmcm.cmgame.gamedata.GameInfo;
import com.cmcm.cmgame.view.MoveView;

public final class CmGameSdk {

    private static GameInfo gameInfo;
    private static GameImageLoader imageLoader;
    private static GameClickCallback clickCallback;
    private static GamePlayTimeCallback playTimeCallback;
    private static MoveView moveView;

    private CmGameSdk() {
    }

    public static void init(Application application, GameInfo info, GameImageLoader loader, boolean debug) {
        gameInfo = info;
        imageLoader = loader;
    }

    public static String getVersion() {
        return "stand-in";
    }

    /** No accounts here. */
    public static void initAccount() {
    }

    public static void setGameClickCallback(GameClickCallback callback) {
        clickCallback = callback;
    }

    public static void removeGameClickCallback() {
        clickCallback = null;
    }

    public static void setGamePlayTimeCallback(GamePlayTimeCallback callback) {
        playTimeCallback = callback;
    }

    public static void removeGamePlayTimeCallback() {
        playTimeCallback = null;
    }

    /** The view floated over a running game; null takes it away. */
    public static void setMoveView(MoveView view) {
        moveView = view;
    }

    // The SDK's other callbacks (ads, account, game state, exit info, game list) are never set
    // here, so their removals have nothing to remove.

    public static void removeGameAdCallback() {
    }

    public static void removeGameAccountCallback() {
    }

    public static void removeGameStateCallback() {
    }

    public static void removeGameExitInfoCallback() {
    }

    public static void removeGameListReadyCallback() {
    }
}
