/*
 * Pairs an analytics event with its list of key-value extras.
 */
package analytics.event

data class AnalyticsEventModel(
    val event: AnalyticsEvent,
    val extras: List<AnalyticsParam>
) {
    data class AnalyticsParam(val key: AnalyticsParamKey, val value: Any)
}
