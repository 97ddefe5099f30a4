/*
 * Passes each IP address string it receives straight to handleIpAddress on the held TrustArc.
 */
package app.consent

import com.jalbevik.androidmobileconsentsdk.TrustArc
import kotlin.jvm.internal.Lambda

class TrustArcIpAddressForwarder(val arc: TrustArc) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(ip: String) {
        arc.handleIpAddress(ip)
    }

}
