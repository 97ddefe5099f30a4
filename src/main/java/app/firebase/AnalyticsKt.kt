/*
 * Lazily creates one FirebaseAnalytics instance from the application context and shares it through
 * an extension property on AnalyticsSource.
 */
package app.firebase

import app.extensions.AnalyticsSource
import app.extensions.getAppInstance
import com.google.firebase.analytics.FirebaseAnalytics

@Volatile
private var instance: FirebaseAnalytics? = null
private val lock = Any()

val AnalyticsSource.firebaseAnalytics: FirebaseAnalytics
    get() {
        if (instance == null) {
            synchronized(lock) {
                // Checked again under the lock so that concurrent first callers create only one
                // instance.
                if (instance == null) {
                    instance = FirebaseAnalytics.getInstance(AnalyticsSource.getAppInstance().applicationContext)
                }
            }
        }
        return instance!!
    }
