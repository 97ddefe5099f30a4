/*
 * Turns an auth status into a login tag: only an authenticated user gives "loggedin".
 */
package app.typography

import com.dalnotec.template.core.model.AuthStatus

fun AuthStatus.toLoginStatusText(): String {
    return when (this) {
        is AuthStatus.Authenticated.AsUser -> "loggedin"
        else -> "notloggedin"
    }
}

val AuthStatus.toLoginStatusText: String get() = toLoginStatusText()
