package analytics

import analytics.event.AnalyticsEventModel
import app.extensions.AnalyticsSource
import app.firebase.firebaseAnalytics
import logging.AppLogger

/**
 * Thin adapter class that delegates analytics events to Firebase Analytics.
 *
 * This class is responsible for:
 * - Accepting [AnalyticsEventModel] events from the app
 * - Transforming them to Firebase Analytics format
 * - Forwarding to Firebase Analytics
 */
open class AnalyticsEventForwarder(
    private val debugEnabled: Boolean = false,
) : AnalyticsTracker {

    /**
     * Stays null until setInstanceId is called; track does not read it.
     */
    private var instanceId: String? = null

    /**
     * The current instance ID.
     */
    fun getInstanceId(): String? {
        return instanceId
    }

    /**
     * Sets the instance ID.
     */
    fun setInstanceId(newId: String) {
        instanceId = newId
    }

    /**
     * Tracks an analytics event by delegating to Firebase Analytics.
     */
    override fun track(analyticsEvent: AnalyticsEventModel) {
        if (debugEnabled) {
            // The full event is sent to the error reporter only when debugEnabled is true.
            AppLogger.errorReporter.log("Received analytics event: $analyticsEvent")
        }
        // Event names with no mapping become an empty string, not an error.
        val firebaseEventName = AnalyticsBundleMapper.toEventName(analyticsEvent.event)
        // An unsupported parameter value type throws IllegalArgumentException from here, so the
        // event is not logged.
        val parameters = AnalyticsBundleMapper.toBundle(analyticsEvent.extras)
        AnalyticsSource.firebaseAnalytics.logEvent(firebaseEventName, parameters)
    }
}
