package com.jalbevik.androidmobileconsentsdk

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.icu.util.Calendar
import android.util.Log
import app.consent.TrustArcIpAddressForwarder
import app.consent.TrustArcIpAddressHandler
import com.newrelic.agent.android.instrumentation.Instrumented
import com.jalbevik.androidmobileconsentsdk.context.defaultSharedPreferences
import com.jalbevik.androidmobileconsentsdk.model.GetConsentConfigsResponse
import com.jalbevik.androidmobileconsentsdk.model.GetCountryResponse
import com.jalbevik.androidmobileconsentsdk.tools.IabTCFv2Helper
import com.jalbevik.androidmobileconsentsdk.tools.IsGDPRAsync
import com.jalbevik.androidmobileconsentsdk.tools.IsGDPRAsyncResponse
import com.jalbevik.androidmobileconsentsdk.tools.SDKRepository
import com.jalbevik.androidmobileconsentsdk.tools.SharedPrefHelper
import com.jalbevik.androidmobileconsentsdk.vendors.VendorConsent
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.sql.Timestamp
import java.util.Locale

/**
 * Only one instance is active at a time: each construction replaces TASharedInstance.sdkInstance.
 * Call start() before openCM() so the domain, IP and language it sends are set.
 */
@Instrumented
class TrustArc(
    context: Context,
    private val sdkMode: SdkMode = SdkMode.Standard,
    private val onGoogleConsent: ((GoogleConsentsScope) -> Unit)? = null
) : IsGDPRAsyncResponse {

    internal val logTag = "TrustArc"

    /**
     * Stays empty until start() runs, so openCM() called earlier sends an empty domain.
     */
    private var domain: String = ""
    private var ipAddress: String? = null
    private var language: String? = null
    private var onConsent: Runnable? = null
    private var onInitFinish: Runnable? = null

    /**
     * Epoch zero until start() loads the stored consent time.
     */
    private var lastConsentTime: Timestamp = Timestamp(0)

    private val prefHelper: SharedPrefHelper = SharedPrefHelper(context)

    private val metadataPreferences: MetadataPreferences by lazy { MetadataPreferences(context) }
    private val storedConsents: SharedPrefHelper by lazy { SharedPrefHelper(context) }
    private val appContext: Context = context.applicationContext

    private val repository : SDKRepository = SDKRepository()

    // Handle the result
    private val countryCallback: Callback<GetCountryResponse> = object : Callback<GetCountryResponse> {
        override fun onResponse(call: Call<GetCountryResponse>, response: Response<GetCountryResponse>) {

            if (response.isSuccessful) {
                val consentCountryResponse: GetCountryResponse? = response.body()
                if (consentCountryResponse != null) {
                    // Handle success
                    val country = consentCountryResponse.country?.lowercase(Locale.ROOT)
                    val state = consentCountryResponse.state?.lowercase(Locale.ROOT)
                    // parseBoolean gives true only for "true" in any case; null or any other text
                    // gives false. This must be set before getConsentConfigs is issued below,
                    // because consentConfigsCallback reads it.
                    tcfOptoutEnabled = java.lang.Boolean.parseBoolean(consentCountryResponse.enableTcfOptout)
                    // A missing country or state is stored as "Others" rather than left unset.
                    prefHelper.saveIPCountry(country ?: "Others")
                    prefHelper.saveIPState(state ?: "Others")
                    prefHelper.setDefaultCategory(consentCountryResponse.defaultCategory ?: "")
                    Log.d(
                        logTag,
                        "Consent Country: Country: ${consentCountryResponse.country} Behaviour: ${consentCountryResponse.behavior} DefCat: ${consentCountryResponse.defaultCategory}")
                    // Configs are fetched only when a Google consent callback exists and none are
                    // stored yet. Saving gcmDefaults then fires the "googleConsents" listener
                    // registered in init.
                    if (onGoogleConsent != null && prefHelper.getGoogleConsents() == null) {
                        // Retrieve consent configs such as gcmDefaults and gcmSettings
                        repository.getConsentConfigs(domain, language, state, country, consentConfigsCallback)
                    }

                    val isGDPRAsync = IsGDPRAsync(appContext, domain, ipAddress)
                    // The response target must be set before execute() so the result reaches
                    // processFinish.
                    isGDPRAsync.response = this@TrustArc
                    isGDPRAsync.execute()
                }
            }
        }

        // A failed country call ends initialisation: IsGDPRAsync never starts, so processFinish
        // and onInitFinish never run.
        override fun onFailure(call: Call<GetCountryResponse>, t: Throwable) {
            // Handle failure
            Log.e(logTag,"Consent Country: Problem calling API {${t.message}}")
        }
    }

    private val consentConfigsCallback: Callback<GetConsentConfigsResponse> = object: Callback<GetConsentConfigsResponse> {
        override fun onResponse(call: Call<GetConsentConfigsResponse>, response: Response<GetConsentConfigsResponse>) {
            if (response.isSuccessful) {
                val consentConfigs = response.body()
                if (consentConfigs != null) {
                    prefHelper.saveGoogleConsents(consentConfigs.gcmDefaults)

                    // gcmSettings must hold a JSON object; non-object text throws JSONException.
                    // Any non-empty object enables advertiser consent mode.
                    val enableAdvertiserConsentMode = (consentConfigs.gcmSettings != null) &&
                            JSONObject(consentConfigs.gcmSettings).length() > 0

                    val tcfOptoutDefaults = IabTCFv2Helper.getDefaultTcfOptOUtDefaultsAsJsonObject().apply {
                        put("enableAdvertiserConsentMode", enableAdvertiserConsentMode)
                    }

                    // The opt-out defaults are saved only in IAB TCF v2.2 mode when the country
                    // response enabled TCF opt-out. Comparing with true also treats null as off.
                    if (sdkMode == SdkMode.IabTCFv_2_2 && tcfOptoutEnabled == true) {
                        with(IabTCFv2Helper) {
                            appContext.defaultSharedPreferences.saveTcfOptoutDefaults(tcfOptoutDefaults.toString())
                        }
                    }

                    Log.d(logTag, "Consent Configs: GCM DEFAULTS: ${consentConfigs.gcmDefaults}")
                }
            }
        }

        override fun onFailure(call: Call<GetConsentConfigsResponse>, t: Throwable) {
            // Handle failure
            Log.e(logTag,"Consent Configs: Problem calling API {${t.message}}")
        }
    }

    /**
     * Declared after the callbacks, but they read it only when invoked, by which time it is
     * initialised.
     */
    private var tcfOptoutEnabled : Boolean? = false

    // listener to watch for changes to google consents; kept in a field, as the preferences hold
    // their listeners only weakly
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener {
                sharedPreferences, prefName ->
            if ("googleConsents" == prefName) {
                val googleConsents = prefHelper.getGoogleConsents()
                googleConsents?.let {
                    onGoogleConsent?.invoke(GoogleConsentsScope(
                        it.grantedAdStorage,
                        it.grantedAnalyticsStorage,
                        it.grantedAdUserData,
                        it.grantedAdPersonalization
                    ))
                }
            }
        }

    init {
        // With no Google consent callback the listener is never registered.
        if (onGoogleConsent != null)
        {
            prefHelper.googlePreferences
                .registerOnSharedPreferenceChangeListener(listener)
        }

        // register this instance as the shared SDK instance
        TASharedInstance.sdkInstance = this
    }

    /**
     * onConsent goes into a static field that TrustArcConsentActivity runs when it is destroyed. A
     * later openCM() overwrites it.
     */
    fun openCM() {
        // store the onConsent runnable to be read from the Activity upon exit
        TrustArcConsentActivity.onDestroyCallback = onConsent
        // display the consent activity
        val intent = Intent(
            appContext,
            TrustArcConsentActivity::class.java
        ).apply {
            // Required because the activity is started from the application context, not from an
            // Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("sdkMode", sdkMode)
            putExtra("domain", domain)
            putExtra("ip", ipAddress)
            // The language extra is added only when start() received one.
            language?.let { putExtra("language", it) }
        }
        appContext.startActivity(intent)
    }

    /**
     * Entry point of our SDK
     * @param domainName your TrustArc domain
     * @param language 2 letter lowecase language code representing the required
     *                 Consent Manager language
     * @param onConsent a callback to get notified when user has finished interacting with the
     *                  Consent Manager
     * @param onInitFinish a callback to get notified when SDK initialisation finishes
     */
    @SuppressLint("ApplySharedPref")
    fun start(
        domainName: String,
        ipAddress: String? = "",
        language: String? = null,
        onConsent: Runnable? = null,
        onInitFinish: Runnable? = null
    ) {
        Log.d(logTag,"Consent Start: Domain: $domainName IpAddress: $ipAddress")
        this.onConsent = onConsent
        this.onInitFinish = onInitFinish
        this.domain = domainName
        this.language = language
        // The stored consent time is captured here. processFinish compares against this snapshot,
        // not against later saves.
        this.lastConsentTime = Timestamp(prefHelper.getTimeStamp())
        // A null or empty IP triggers a public IP lookup. Otherwise the given IP is stored and
        // used directly.
        if (ipAddress.isNullOrEmpty()) {
            repository.getIpAddress(PublicIpAddressCallback(this, TrustArcIpAddressHandler(this)))
        } else {
            prefHelper.saveCurrentIP(ipAddress)
            this.ipAddress = ipAddress
            repository.getCountryByIP(domain, ipAddress, countryCallback)
        }
    }

    /**
     * This overload always looks the IP up, never using a caller-supplied one.
     */
    fun start(
        domainName: String,
        language: String? = null,
        onConsent: Runnable? = null,
        onInitFinish: Runnable? = null
    ) {
        this.onConsent = onConsent
        this.onInitFinish = onInitFinish
        this.domain = domainName
        this.language = language
        this.lastConsentTime = Timestamp(prefHelper.getTimeStamp())
        repository.getIpAddress(PublicIpAddressCallback(this, TrustArcIpAddressForwarder(this)))
    }

    /**
     * May receive "" when the lookup failed. It is stored and sent to the country call unchanged.
     */
    internal fun handleIpAddress(ipAddress: String) {
        prefHelper.saveCurrentIP(ipAddress)
        this.ipAddress = ipAddress
        repository.getCountryByIP(domain, ipAddress, countryCallback)
    }

    @Deprecated(
        "Use openCM without additional parameters",
        ReplaceWith("openCM()")
    )
    /**
     * The parameters are ignored; the values from start() are used.
     */
    fun openCM(domainName: String, ip: String? = null) = openCM()

    /**
     * Use this method to launch Consent Manager. This
     * methods requires SDK to be successfully initialised
     * @param domainName target domain for which Consent Manager shall be launched
     * @param language 2 letter lowecase language code i.e. 'fr'
     * @param ip ip address
     * @see start
     */
    @Deprecated(
        "Use openCM without additional parameters",
        ReplaceWith("openCM()")
    )
    fun openCMWithLanguage(domainName: String, language: String?, ip: String? = null)
      = openCM()

    // region Public methods
    fun getBehavior(): String? = prefHelper.isEU()

    fun getConsentLanguage(): String? = prefHelper.getLanguage()

    /**
     * This method returns the stored consent value for provided custom label
     * @param trackerId custom label name i.e. WebAnalytics
     * @return the stored value, or "1" if none is stored
     */
    fun getConsentValue(trackerId: String): String? {
        // An empty stored value is treated like a missing one. Both yield "1".
        return prefHelper.getConsent(trackerId).takeIf { !it.isNullOrEmpty() } ?: "1"
    }

    /**
     * Returns a JSON string representation of the stored Google Consent state.
     */
    fun getGoogleConsents(): String? = prefHelper.getGoogleConsentsString()

    /**
     * Get Consent Manager's last saved time
     * @return the stored consent timestamp
     */
    fun getLastConsent(): Long {
        return prefHelper.getTimeStamp()
    }

    fun getStoredConsentData(): List<VendorConsent> {
        return storedConsents.getAllConsents()
    }

    /**
     * Returns the IAB TCF consent string stored under [IABTCF_TCString].
     *
     * @return the stored TCF string, or null if none is stored
     */
    fun getTcfString(): String? = appContext.defaultSharedPreferences.getString(IABTCF_TCString, null)

    /**
     * Returns the device UUID stored by the SDK.
     *
     * @return the device UUID, or an empty string if none is stored
     */
    fun getTrustArcDeviceUUID(): String = prefHelper.getDeviceUUID() ?: ""

    fun getWebScript(): String? {
        // With a TCF string "ABC" the result is document.cookie="euconsent-v2=ABC"; then a
        // newline, then the script. Without one, the script is returned as is.
        return prefHelper.getWebScript().let { js ->
            getTcfString()?.let { "document.cookie=\"euconsent-v2=$it\";\n$js" } ?: js
        }
    }

    /**
     * Indicates whether consent data is stored on the user's device.
     *
     * @return true if consent preference data found, false otherwise
     */
    fun isConsentPresent(): Boolean = metadataPreferences.isConsentPresent()

    /** If we get response from IsGDPRAsync then proceed with the result
     * @param output
     */
    @SuppressLint("SuspiciousIndentation")
    override fun processFinish(output: String) {
        // Empty output is ignored entirely, and onInitFinish does not run.
        if (output.isNotEmpty()) {
            val json = JSONObject(output)
            // JSONObject.get throws if "behavior" is absent.
            val isEU = json["behavior"].toString()
                Log.d(logTag, "Consent Behaviour: $isEU")
            if ("expressed" == isEU) {
                // For "expressed" behaviour the all-true flag is cleared first. The CM may then be
                // opened depending on the stored state.
                prefHelper.setAllTrue(false)
                // prefHelper.isEU() still returns the behaviour saved on the previous run, because
                // this run's value is saved after the branches.
                if (prefHelper.getAllPrefsAsJsonObject().length() >= 1
                    && !prefHelper.isEU().orEmpty().startsWith("implied")
                ) {
                    val lastConsentTiming = lastConsentTime
                    val calendar = Calendar.getInstance()
                    calendar.time = lastConsentTiming
                    calendar.add(Calendar.MONTH, 13)
                    val today = Timestamp(calendar.time.time)
                    if (lastConsentTiming == today || lastConsentTiming.after(today)) {
                        openCM()
                    }
                } else {
                    // With no stored preferences, or a previous implied behaviour, the CM opens
                    // only when no vendor consents are stored.
                    if (storedConsents.getAllConsents().isEmpty()) {
                        openCM()
                    }
                }
            } else if ("implied" == isEU) {
                // For implied behaviour with no stored preferences, everything is treated as
                // granted.
                if (prefHelper.getAllPrefsAsJsonObject().length() < 1) {
                    prefHelper.setAllTrue(true)
                } else {
                    prefHelper.setAllTrue(false)
                    val lastConsentTiming = lastConsentTime
                    val calendar = Calendar.getInstance()
                    calendar.time = lastConsentTiming
                    calendar.add(Calendar.MONTH, 13)
                    val today = Timestamp(calendar.time.time)
                    if (lastConsentTiming == today || lastConsentTiming.after(today)) {
                        prefHelper.setAllTrue(true)
                    }
                }
            }
            // Saved only after the branches, so the checks above see the previous value.
            // onInitFinish runs for any behaviour, including ones other than expressed or implied.
            prefHelper.saveIsEU(isEU)
            onInitFinish?.run()
        }
    }

    companion object {
        /**
         * Standard IAB TCF key, read from the default shared preferences.
         */
        const val IABTCF_TCString = "IABTCF_TCString"

        internal const val environmentType = "prod"
    }
}
