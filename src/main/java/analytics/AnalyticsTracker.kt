package analytics

import analytics.event.AnalyticsEventModel

/**
 * Receives the app's analytics events.
 */
interface AnalyticsTracker {
    fun track(analyticsEvent: AnalyticsEventModel)
}
