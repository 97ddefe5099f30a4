/*
 * Singleton tracker that starts the AppsFlyer SDK and keeps the device's AppsFlyer ID. initialize
 * must run before appsFlyerUid is read, or the lateinit property throws.
 */
package analytics

import analytics.event.AnalyticsEventModel
import android.content.Context
import com.appsflyer.AppsFlyerLib

class AppsFlyerTracker private constructor() : AnalyticsTracker {

    companion object {
        /**
         * Volatile makes the published instance visible across threads, and the second null check
         * inside synchronized ensures racing callers create only one.
         */
        @Volatile
        private var instance: AppsFlyerTracker? = null

        fun getInstance(): AppsFlyerTracker =
            instance ?: synchronized(this) {
                instance ?: AppsFlyerTracker().also { instance = it }
            }
    }

    lateinit var appsFlyerUid: String

    fun initialize(
        applicationContext: Context,
        appsFlyerDevKey: String,
        debugError: Boolean
    ) {
        AppsFlyerLib.getInstance().init(appsFlyerDevKey, null, applicationContext)
        AppsFlyerLib.getInstance().start(applicationContext)
        AppsFlyerLib.getInstance().setDebugLog(debugError)
        // A null ID is stored as an empty string, so the property is always assigned once
        // initialize returns.
        appsFlyerUid = AppsFlyerLib.getInstance().getAppsFlyerUID(applicationContext) ?: ""
    }

    override fun track(analyticsEvent: AnalyticsEventModel) {
    }
}
