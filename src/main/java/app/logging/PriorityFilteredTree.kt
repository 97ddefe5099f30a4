package app.logging

import android.util.Log.ERROR
import timber.log.Timber as AppLogger

/**
 * A [AppLogger.Tree] which passes messages whose priority is in the given
 * list of [priorities] on to the [recorder].
 */
class PriorityFilteredTree(
    private val recorder: ExceptionRecorder = NewRelicTree,
    private val priorities: List<Int> = listOf(ERROR),
) : AppLogger.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // A RuntimeException from the recorder is printed, not rethrown to the caller.
        try {
            if (priority !in priorities) return
            // With no throwable given, one is built from the message; a null tag is recorded as an
            // empty string.
            recorder.record(t ?: Throwable(message), priority, tag ?: "", message)
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }
}
