package app.analytics

import android.content.Context
import android.os.Bundle
import kotlin.random.Random
import com.google.firebase.analytics.FirebaseAnalytics

class EventLogger(
    context: Context
) {
    private val analytics = FirebaseAnalytics.getInstance(context)

    /**
     * A null name counts as non-GPS, and the "gps" prefix match is case-sensitive, so "GPS_fix" is
     * dropped.
     */
    private fun isGpsEvent(eventName: String?): Boolean = eventName?.startsWith("gps") == true

    /**
    Only GPS events are logged, and only when this process was picked for sampling.
    All other events are dropped.
    */
    fun logEvent(name: String?, params: Bundle?) {
        // The per-process flag is checked first, so unsampled processes never inspect the name.
        if (gpsLoggingEnabled && isGpsEvent(name)) {
            analytics.logEvent(name!!, params)
        }
    }

    companion object {
        // Decided once per process: roughly 0.01% of processes log GPS events.
        private val gpsLoggingEnabled: Boolean = (Random.nextDouble() <= 0.0001)
    }
}
