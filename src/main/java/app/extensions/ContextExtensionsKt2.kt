/*
 * Adds an extension on the aliased Firebase entry point that yields the default FirebaseApp.
 */
package app.extensions

import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp as AppInstance

typealias AnalyticsSource = Firebase

/**
 * Returns the shared [AppInstance].
 */
fun AnalyticsSource.getAppInstance(): AppInstance {
    return AppInstance.getInstance()
}
