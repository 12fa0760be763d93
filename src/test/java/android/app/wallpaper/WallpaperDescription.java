// Test-only stand-in: Robolectric 4.18.1's ShadowWallpaperManager declares members of this SDK 36
// type, which the SDK 35 framework jar does not hold, so without it no WallpaperManager call can
// run under Robolectric on SDK 35. Nothing uses it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
