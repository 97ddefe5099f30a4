/*
 * Edits SharedPreferences in one block, then either applies the change in the background or
 * commits it synchronously.
 */
package security.encryptedprefs

import android.content.SharedPreferences

inline fun SharedPreferences.edit(commit: Boolean = false, operation: (SharedPreferences.Editor) -> Unit) {
    val editor = edit()
    operation(editor)
    if (commit) {
        editor.commit()
    } else {
        editor.apply()
    }
}
