// Stand-in for the mini-game SDK (not served): told when the user opens a game.
package com.cmcm.cmgame;

public interface GameClickCallback {
    void gameClickCallback(String gameName, String gameId);
}
