package useragent

import android.content.Context
import android.os.Build

/**
 * Builds the User-Agent header: the app's id and version, the Android release and device model,
 * then the HTTP client's own agent, e.g. "com.rensavel/1.0 (Android 15; Pixel) okhttp/4.12.0".
 */
class UserAgentProvider(private val context: Context) {
    fun buildUserAgent(networkClientUserAgent: String): String {
        val versionName = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrNull() ?: "Unknown"
        return "${context.packageName}/$versionName (Android ${Build.VERSION.RELEASE}; ${Build.MODEL}) $networkClientUserAgent"
    }
}
