/*
 * Sends one custom event to New Relic. The named optional fields and the extra map are merged into
 * one attribute map, null values are dropped, and the result goes to NewRelic.recordCustomEvent
 * with the event type and name. An exception from that call is printed, not thrown.
 */
package app.services

import com.newrelic.agent.android.NewRelic

object NewRelicEventLogger {
    fun recordEvent(
        eventType: String,
        eventName: String? = null,
        method: String? = null,
        propertyName: String? = null,
        expectedType: String? = null,
        receivedValue: Any? = null,
        className: String? = null,
        screenName: String? = null,
        stackTraceSnippet: String? = null,
        additionalNotes: String? = null,
        extraAttributes: Map<String, Any?> = emptyMap(),
    ) {
        val baseAttributes =
            mutableMapOf<String, Any?>()
                .apply {
                    put("method", method)
                    put("propertyName", propertyName)
                    put("expectedType", expectedType)
                    put("receivedValue", receivedValue)
                    put("className", className)
                    put("screenName", screenName)
                    put("stackTraceSnippet", stackTraceSnippet)
                    put("additionalNotes", additionalNotes)
                }.apply {
                    // Extras go in after the named fields, so an extra with the same key wins. For
                    // example, method = "get" with extra "method" to null leaves null, which the
                    // filter then drops, so the event has no method attribute.
                    putAll(extraAttributes)
                }.filterValues {
                    // Only include non-null values in the attributes map.
                    it != null
                }

        try {
            NewRelic.recordCustomEvent(
                eventType,
                eventName,
                baseAttributes,
            )
        } catch (e: Exception) {
            // Reports only to standard output; eventName may print as null when it was not given.
            println("NewRelicLogger: Failed to record event '$eventName' — ${e.message}")
        }
    }
}
