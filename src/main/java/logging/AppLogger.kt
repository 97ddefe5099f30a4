package logging

import android.util.Log
import timber.log.Timber

/**
 * The app's logging facade: every call goes to the planted Timber trees. Throwables reported at
 * error priority reach the APM agent through [app.logging.PriorityFilteredTree].
 */
object AppLogger {

    /** Breadcrumb messages and reported exceptions. */
    val errorReporter = Channel(Log.INFO)

    /** Same channel as [errorReporter]. */
    val reporter = errorReporter

    /** Debug-only messages. */
    val debugLogger = Channel(Log.DEBUG)

    fun d(message: String) = Timber.d(message)

    fun d(throwable: Throwable) = Timber.d(throwable)

    fun e(message: String) = Timber.e(message)

    fun e(throwable: Throwable) = Timber.e(throwable)

    fun debug(message: String) = Timber.d(message)

    fun log(message: String) = Timber.d(message)

    fun logMessage(message: String?) = Timber.i(message)

    fun logThrowable(throwable: Throwable) = Timber.e(throwable)

    fun report(throwable: Throwable) = Timber.e(throwable)

    class Channel(private val priority: Int) {
        fun log(message: String) = Timber.log(priority, message)

        fun d(throwable: Throwable) = Timber.d(throwable)

        fun logException(throwable: Throwable) = Timber.e(throwable)
    }
}
