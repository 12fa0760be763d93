// Stand-in for the mini-game SDK (not served): told how long a game was played.
package com.cmcm.cmgame;

public interface GamePlayTimeCallback {
    void gamePlayTimeCallback(String gameId, int playTimeInSeconds);
}
