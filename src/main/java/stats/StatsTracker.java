package stats;

/**
 * Told by the splash controller how the splash ended, and when an ad shows; the screen that hosts
 * the splash hands it in.
 */
public interface StatsTracker {
    void onSplashSuccess();

    void onSplashFail();

    void onSplashSkip();

    void onSplashClick();

    void onSplashShow();
}
