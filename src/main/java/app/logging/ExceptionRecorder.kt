package app.logging

/**
 * Records a throwable that was logged, with the log priority, tag and message.
 */
interface ExceptionRecorder {
    fun record(throwable: Throwable, priority: Int, tag: String, message: String)
}
