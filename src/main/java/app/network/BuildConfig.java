package app.network;

/**
 * The build values that the Android build generates; this Maven build makes a debug build.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "debug";
}
