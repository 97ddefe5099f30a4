/*
 * Reads storedConsentData from a new TrustArc built on the application context and hands the
 * result to vendorConsents.l.
 */
package app.consent.assets

import android.app.Application
import com.jalbevik.androidmobileconsentsdk.TrustArc
import com.jalbevik.androidmobileconsentsdk.viewmodel.TrustArcVendorConsentViewModel

suspend fun TrustArcVendorConsentViewModel.loadStoredConsent(){
    val context = getApplication<Application>().applicationContext
    val trustArc = TrustArc(context)
    trustArc.storedConsentData.let{ vendorConsents.l(it) }
}
