// Host side: Robolectric's WallpaperManager shadow names this API 36 class, which SDK 35 lacks.
package android.app.wallpaper;

/**
 * Only the name must resolve; it needs no members.
 */
public final class WallpaperDescription {
}
