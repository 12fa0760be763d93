// Stand-in for the mini-game SDK (not served): the app's keys and ad slots, given at init. The SDK
// would hand them to its game server; there is none here, so the setters keep nothing.
package com.cmcm.cmgame.gamedata;

public class GameInfo {

    public void setKey(String key) {
    }

    public void setGroupKey(String groupKey) {
    }

    public void setAdInfo(AdInfo adInfo) {
    }

    /** The ByteDance ad slots the games show, and how often a closed ad may come back. */
    public static class AdInfo {
        public void setRewardVideoId(String id) {
        }

        public void setBannerId(String id) {
        }

        public void setSplashId(String id) {
        }

        public void setInterstitialId(String id) {
        }

        public void setFullVideoId(String id) {
        }

        public void setLandscapeInterstitialId(String id) {
        }

        public void setLandscapeFullVideoId(String id) {
        }

        public void setCancelIntervalTime(String value) {
        }

        public void setCancelAdTimes(String value) {
        }
    }
}
