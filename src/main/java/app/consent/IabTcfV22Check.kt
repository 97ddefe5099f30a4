/*
 * Tells whether the "sdkMode" intent extra equals SdkMode.IabTCFv_2_2.
 */
package app.consent

import android.os.Build
import com.jalbevik.androidmobileconsentsdk.SdkMode
import com.jalbevik.androidmobileconsentsdk.TrustArcConsentActivity
import kotlin.jvm.internal.Lambda

class IabTcfV22Check(val activity: TrustArcConsentActivity) : Lambda<Boolean>(0), Function0<Boolean> {

    override fun invoke(): Boolean {
        // API 33 and later use the typed lookup; older releases cast with as?, so a missing or
        // mismatched value becomes null and the check returns false.
        val mode: SdkMode? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.intent.getSerializableExtra("sdkMode", SdkMode::class.java)
        } else {
            activity.intent.getSerializableExtra("sdkMode") as? SdkMode
        }

        return SdkMode.IabTCFv_2_2 == mode
    }
}
