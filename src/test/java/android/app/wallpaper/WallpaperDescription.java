package android.app.wallpaper;

/**
 * Stand-in for an API 36 framework class that android-all 15 lacks: Robolectric's ShadowWallpaperManager
 * names it in its members, so WallpaperManager cannot load without it. Never used by the app.
 */
public final class WallpaperDescription {
}
