/*
 * Creates a fresh SharedPrefHelper for the stored context each time it is invoked; nothing is
 * cached between calls.
 */
package app.consent

import android.content.Context
import com.jalbevik.androidmobileconsentsdk.tools.SharedPrefHelper
import kotlin.jvm.internal.Lambda

class SharedPrefHelperProvider(val context: Context) : Lambda<SharedPrefHelper>(0), Function0<SharedPrefHelper> {
    override fun invoke(): SharedPrefHelper {
        return SharedPrefHelper(context)
    }
}
