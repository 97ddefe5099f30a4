package app.typography

import androidx.lifecycle.SavedStateHandle

/**
 * Extension functions for SavedStateHandle
 */

/**
 * Retrieves a value from SavedStateHandle and removes it, so that it is consumed only once.
 *
 * @param key The key to look up in SavedStateHandle
 * @return The saved value if it exists, null otherwise
 */
inline fun <reified T> SavedStateHandle.consumeSavedValue(key: String): T? {
    return if (contains(key)) {
        // The value is read before removal, so a second call with the same key returns null.
        get<T>(key).also { remove<T>(key) }
    } else {
        null
    }
}
