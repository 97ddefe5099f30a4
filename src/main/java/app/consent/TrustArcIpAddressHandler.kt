/*
 * Forwards a received IP address string to the wrapped TrustArc's handleIpAddress and returns
 * nothing.
 */
package app.consent

import com.jalbevik.androidmobileconsentsdk.TrustArc
import kotlin.jvm.internal.Lambda

class TrustArcIpAddressHandler(val arc: TrustArc) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(ip: String) {
        arc.handleIpAddress(ip)
    }

}
