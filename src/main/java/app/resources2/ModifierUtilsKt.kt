/*
 * Extension helpers for conditional modifier chaining, an empty string and a focus request that
 * swallows exceptions.
 */
package app.resources2

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

fun Modifier.thenIf(condition: Boolean, modifier: Modifier.() -> Modifier): Modifier {
    return if (condition) {
        // The lambda starts from a fresh Modifier, so its result is appended after the existing
        // chain.
        then(modifier(Modifier))
    } else {
        this
    }
}

fun String.Companion.emptyString(): String {
    return ""
}

fun FocusRequester.requestFocusSafely() {
    try {
        requestFocus()
    } catch (e: Exception) {
        e.printStackTrace() // Prevent crash
    }
}
