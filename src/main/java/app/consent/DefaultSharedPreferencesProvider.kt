/*
 * Supplies the default shared preferences of the activity's application context, or null when that
 * context is null.
 */
package app.consent

import android.content.SharedPreferences
import com.jalbevik.androidmobileconsentsdk.TrustArcConsentActivity
import com.jalbevik.androidmobileconsentsdk.context.defaultSharedPreferences
import kotlin.jvm.internal.Lambda

/**
 * Takes no arguments and does its work on each invoke, so every call reads the context anew.
 */
class DefaultSharedPreferencesProvider(val activity: TrustArcConsentActivity) : Lambda<SharedPreferences?>(0), Function0<SharedPreferences?> {
    override fun invoke(): SharedPreferences? {
        val applicationContext = activity.getApplicationContext()
        if (applicationContext != null) {
            return applicationContext.defaultSharedPreferences
        } else {
            return null
        }
    }
}
