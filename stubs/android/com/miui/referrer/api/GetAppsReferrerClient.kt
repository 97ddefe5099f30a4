// Stand-in for the install-referrer client of a phone maker's app store (com.miui.referrer.api), which no registry
// serves; the attribution SDK asks it for the referrer of the install. This machine has no such store: the client
// never gets ready and reports the feature as unsupported.
package com.miui.referrer.api

import android.content.Context

interface GetAppsReferrerStateListener {
    fun onGetAppsReferrerSetupFinished(responseCode: Int)

    fun onGetAppsServiceDisconnected()
}

class GetAppsReferrerDetails(
    val installReferrer: String?,
    val referrerClickTimestampSeconds: Long,
    val installBeginTimestampSeconds: Long,
    val referrerClickTimestampServerSeconds: Long,
    val installBeginTimestampServerSeconds: Long,
    val installVersion: String?,
)

class GetAppsReferrerClient private constructor(private val context: Context) {
    fun isReady(): Boolean = false

    fun startConnection(listener: GetAppsReferrerStateListener) {
        val storeInstalled = runCatching { context.packageManager.getPackageInfo(STORE_PACKAGE, 0) }.isSuccess
        listener.onGetAppsReferrerSetupFinished(if (storeInstalled) SERVICE_UNAVAILABLE else FEATURE_NOT_SUPPORTED)
    }

    fun getInstallReferrer(): GetAppsReferrerDetails = throw IllegalStateException("not connected")

    fun endConnection() = Unit

    class Builder internal constructor(private val context: Context) {
        fun build(): GetAppsReferrerClient = GetAppsReferrerClient(context)
    }

    companion object {
        private const val STORE_PACKAGE = "com.xiaomi.mipicks"
        const val SERVICE_UNAVAILABLE = 1
        const val FEATURE_NOT_SUPPORTED = 2

        fun newBuilder(context: Context): Builder = Builder(context)
    }
}
