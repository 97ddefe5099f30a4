/*
 * Provides the Google Play services advertising ID as an AdIdSource and asks the service again on
 * every call.
 */
package app.crypto

import android.content.Context
import advertising.AdIdSource
import com.google.android.gms.ads.identifier.AdvertisingIdClient as AdIdClient
import java.io.IOException

class AdvertisingIdProvider(
    private val context: Context
) : AdIdSource {
    // Returns null when the user has limited ad tracking
    @Throws(IOException::class)
    override fun getAdvertisingId(): String? {
        // This lookup blocks, so call it off the main thread; an IOException from it reaches the
        // caller.
        return with(AdIdClient.getAdvertisingIdInfo(context)) {
            if (this.isLimitAdTrackingEnabled()) null else this.getId()
        }
    }
}
