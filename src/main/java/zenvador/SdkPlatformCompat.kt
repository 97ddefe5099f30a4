/*
 * Chooses how addSuppressed attaches one throwable to another: the platform method on API 19 and
 * up, the PlatformCompat fallback below that. The SDK level is read by reflection once, when the
 * companion initializes, so it stays null where the Android Build class is missing.
 */
package zenvador

import platformcompat.PlatformCompat

open class SdkPlatformCompat : PlatformCompat() {

    private class SdkVersion {
        companion object {
            val instance = SdkVersion();
            // Android SDK level read by reflection; null when unavailable or not positive
            val sdkInt: Int? = run {
                val sdkIntValue = try {
                    val version = Class.forName("android.os.Build\$VERSION")
                    val sdkIntField = version.getField("SDK_INT")
                    sdkIntField.get(null) as? Int
                } catch (e: Throwable) {
                    null
                }
                sdkIntValue?.let { if (it > 0) it else null }
            }
        }
    }

    /**
     * An unknown level counts as new enough: null gives true, while a level of 18 gives false.
     */
    private fun isSdkAtLeast(sdkVersion: Int) = SdkVersion.sdkInt?.let { it >= sdkVersion } ?: true

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }
}
