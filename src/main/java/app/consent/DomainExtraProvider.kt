/*
 * Returns the intent's "domain" string extra, substituting an empty string when the extra is
 * missing, so callers never receive null.
 */
package app.consent

import com.jalbevik.androidmobileconsentsdk.TrustArcConsentActivity
import kotlin.jvm.internal.Lambda

class DomainExtraProvider(val activity: TrustArcConsentActivity) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        val stringExtra = activity.getIntent().getStringExtra("domain")
        return if (stringExtra != null) stringExtra else ""
    }
}
