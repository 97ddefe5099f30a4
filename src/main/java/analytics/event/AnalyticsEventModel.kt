package analytics.event

data class AnalyticsEventModel(
    val event: AnalyticsEvent,
    val extras: List<Param>
) {
    /**
     * value is typed Any, so any non-null object is accepted.
     */
    data class Param(val key: AnalyticsParamKey, val value: Any)
}
