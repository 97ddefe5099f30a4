/*
 * Tracker that accepts every event and discards it without sending anything.
 */
package analytics

import analytics.event.AnalyticsEventModel

/**
 * No-op implementation of [AnalyticsTracker].
 */
class NoOpAnalyticsListener : AnalyticsTracker {
    override fun track(analyticsEvent: AnalyticsEventModel) = Unit
}
