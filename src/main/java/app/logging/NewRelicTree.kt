package app.logging

import com.newrelic.agent.android.NewRelic

/**
 * An [ExceptionRecorder] which reports throwables to NewRelic as handled exceptions,
 * with the log priority, tag and message as attributes.
 */
object NewRelicTree : ExceptionRecorder {

    override fun record(throwable: Throwable, priority: Int, tag: String, message: String) {
        // Reported as a handled exception rather than a crash; the map keys become attribute
        // names.
        NewRelic.recordHandledException(
            throwable,
            mapOf("priority" to priority, "tag" to tag, "message" to message),
        )
    }
}
