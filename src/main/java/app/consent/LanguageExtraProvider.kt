/*
 * Returns the intent's "language" string extra, passing null through when it is absent, unlike the
 * domain provider.
 */
package app.consent

import com.jalbevik.androidmobileconsentsdk.TrustArcConsentActivity
import kotlin.jvm.internal.Lambda

class LanguageExtraProvider(val activity: TrustArcConsentActivity) : Lambda<String?>(0), Function0<String?> {
    override fun invoke(): String? {
        return activity.getIntent().getStringExtra("language")
    }
}
