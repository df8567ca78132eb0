package android.app.wallpaper;

/**
 * Test classpath only. Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in
 * its method signatures, and android-all 15 (the SDK 35 runtime here) lacks it, so WallpaperManager
 * could not be loaded in tests. A Gradle build would find it in the compile SDK's android.jar; here
 * this empty class stands in for it (the shadow's SDK 36 methods that use it never run on SDK 35).
 */
public final class WallpaperDescription {
}
