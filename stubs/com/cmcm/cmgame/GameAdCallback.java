// Stand-in for the mini-game SDK (not served): told what an ad in a game did.
package com.cmcm.cmgame;

public interface GameAdCallback {
    void onGameAdAction(String gameId, int adType, int action);
}
