/*
 * Builds a new MetadataPreferences from the held context on every invoke, so repeated calls yield
 * separate instances.
 */
package app.consent

import android.content.Context
import com.jalbevik.androidmobileconsentsdk.MetadataPreferences
import kotlin.jvm.internal.Lambda

class MetadataPreferencesProvider(val context: Context) : Lambda<MetadataPreferences>(0), Function0<MetadataPreferences> {
    override fun invoke(): MetadataPreferences {
        return MetadataPreferences(context)
    }
}
