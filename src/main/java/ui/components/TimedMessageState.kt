/*
 * Holds a transient message as Compose state, so composables that read it recompose when it
 * changes. showMessage records the wall-clock time, the caller checks hasElapsed or
 * remainingMillis, and dismiss hides the message.
 */
package ui.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class TimedMessageState {
    private var shownAtMillis = 0L
    var message by mutableStateOf("")
    var annotatedMessages by mutableStateOf<List<AnnotationPart>>(emptyList())
    /**
     * The private setter lets only showMessage and dismiss change visibility.
     */
    var isVisible by mutableStateOf(false)
        private set

    fun showMessage(message: String, annotatedMessages: List<AnnotationPart> = emptyList()) {
        this.message = message
        this.annotatedMessages = annotatedMessages
        shownAtMillis = System.currentTimeMillis()
        isVisible = true
    }

    /**
     * The message text and annotations are left as they were; only visibility and the timestamp
     * reset.
     */
    fun dismiss() {
        isVisible = false
        shownAtMillis = 0L
    }

    /**
     * After dismiss, shownAtMillis is 0, so the elapsed value is the whole current epoch time and
     * this returns true for any realistic duration.
     */
    fun hasElapsed(durationMillis: Long): Boolean {
        val now = System.currentTimeMillis()
        return now - shownAtMillis >= durationMillis
    }

    // Time left until durationMillis has passed since the message was shown, never negative.
    fun remainingMillis(durationMillis: Long): Long {
        val now = System.currentTimeMillis()
        val elapsed = now - shownAtMillis
        // If shown at 1000 with duration 3000, then at 2500 this returns 1500, and at 5000 the raw
        // value of -1000 becomes 0.
        return (durationMillis - elapsed).coerceAtLeast(0L)
    }
}
