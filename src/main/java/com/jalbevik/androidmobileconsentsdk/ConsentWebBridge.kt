/*
 * Receives calls from JavaScript in the consent web page and stores or forwards what it sends. It
 * works only through the owning activity's helpers and keeps no state of its own. saveReports
 * builds a consent record from stored device data, the clock and the OS version, then submits it
 * through the activity's consentApi with its requestCallback. saveWebConsents and consentsFromWeb
 * save consents and mark consent as present, and consentsFromWeb then closes the consent screen.
 */
package com.jalbevik.androidmobileconsentsdk

import android.os.Build
import android.webkit.JavascriptInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.jalbevik.androidmobileconsentsdk.model.PostConsentedDomainRequest
import com.jalbevik.androidmobileconsentsdk.tools.IabTCFv2Helper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

@Instrumented
class ConsentWebBridge(val activity: TrustArcConsentActivity) {

    @JavascriptInterface
    public fun saveGTag(consent: String) {
        activity.sharedPrefHelper.saveGoogleConsents(consent)
    }

    @JavascriptInterface
    fun saveTCData(isGdpr: Boolean, tcDataJSON: String) {
        // TC data is saved only when isGdpr is true and applicationPreferences is non-null. A null
        // preferences object drops the data without a log, while a non-GDPR call only logs it.
        if (isGdpr) activity.applicationPreferences?.let { with(IabTCFv2Helper) { it.saveTCData(tcDataJSON) } }
        else LogInstrumentation.e(activity.TAG,"Unable to save tcData: $tcDataJSON")
    }

    @JavascriptInterface
    public fun saveReports(consent: String, script: String) {
        val deviceUUID = activity.sharedPrefHelper.getDeviceUUID()
        val ipCountry = activity.sharedPrefHelper.getIPCountry() ?: ""
        val timestamp =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault()).format(Date())
        val platform = "Android ${Build.VERSION.RELEASE} - API ${Build.VERSION.SDK_INT}"
        val currentDomain = activity.sharedPrefHelper.getCurrentDomain() ?: ""
        // Brackets are removed before splitting, so "[a,b]" gives ["a", "b"]. Spaces after commas
        // stay in the items, and an empty string yields one empty item.
        val formattedConsent =
            consent.replace("]", "").replace("[", "").split(",")

        // Fall back to the stored IP when the activity has none
        var ip: String? = activity.ip
        // An empty activity IP counts as missing, so both null and "" fall back to the stored IP,
        // which may itself be null.
        if (ip?.isEmpty() == true) {
            ip = null
        }
        if (ip == null) {
            ip = activity.sharedPrefHelper.getCurrentIP()
        }

        val postConsentedDomainRequest = PostConsentedDomainRequest(
            deviceUUID = deviceUUID,
            ipCountry = ipCountry,
            consentPreferences = formattedConsent,
            timestamp = timestamp,
            platform = platform,
            ip = ip,
            domain = currentDomain
        )

        activity.consentApi.submitMobileConsent(
            postConsentedDomainRequest,
            activity.requestCallback
        )
    }

    // Accepts trace messages from the web page and ignores them
    @JavascriptInterface
    fun trace(message: String): Any = Unit

    @JavascriptInterface
    fun saveWebConsents(consent: String, script: String) {
        LogInstrumentation.d(activity.TAG,"Saved Web Consents $consent - $script")
        activity.sharedPrefHelper.saveWebPrefFromJsonString(consent, script)
        MetadataPreferences(activity.applicationContext).saveConsentPresent(true)
        activity.storedData.storedWebPrefs = consent
    }

    @JavascriptInterface
    fun consentsFromWeb(fromWeb: String) {
        LogInstrumentation.d(activity.TAG,"Saved Consents From Web: $fromWeb")
        activity.sharedPrefHelper.savePrefFromJsonString(fromWeb)
        MetadataPreferences(activity.applicationContext).saveConsentPresent(true)
        // JSONObject throws if fromWeb is not a JSON object; the preferences are already saved by
        // then, but finish is never reached.
        activity.storedData.storedPrefs = JSONObject(fromWeb)
        activity.finish()
    }

    @JavascriptInterface
    fun logJsError(msg: String, error: String, data: String) {
        LogInstrumentation.e(activity.TAG,"Error $msg, $error {$data}")
    }
}
