/*
 * Persists the consent SDK's state in six private SharedPreferences files. These hold per-tracker
 * consent values, web consent JSON and script, Google consents, per-domain asset JSON, metadata
 * (language, EU flag, timestamp, first-load flag) and location values (IP, country, state, domain,
 * default category). Consent saves flatten a JSON object through jsonToMap into the consent file
 * and stamp the metadata timestamp. Asset entries are keyed by their JSON "domain" field. Every
 * write uses apply, so the change is visible in memory at once while the disk write happens in the
 * background.
 */
package com.jalbevik.androidmobileconsentsdk.tools

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.jalbevik.androidmobileconsentsdk.GoogleConsents
import com.jalbevik.androidmobileconsentsdk.vendors.VendorConsent
import java.util.UUID
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Instrumented
class SharedPrefHelper(context: Context) {
    /**
     * Keys are tracker ids and values are consent strings, as written by savePrefFromJsonString
     * and read by getConsent.
     */
    private val consentPrefs = context.getSharedPreferences(
        "com.jalbevik.androidmobileconsentsdk", Context.MODE_PRIVATE)
    private val webConsentPrefs = context.getSharedPreferences(
        "com.jalbevik.androidmobileconsentsdk.webconsent", Context.MODE_PRIVATE)
    private val googlePrefs = context.getSharedPreferences(
        "com.jalbevik.androidmobileconsentsdk.google", Context.MODE_PRIVATE)
    private val assetPrefs = context.getSharedPreferences(
        "com.jalbevik.androidmobileconsentsdk.assets", Context.MODE_PRIVATE)
    private val metadataPrefs = context.getSharedPreferences(
        "com.jalbevik.androidmobileconsentsdk.metadata", Context.MODE_PRIVATE)
    private val passablePrefs = context.getSharedPreferences(
        "com.jalbevik.androidmobileconsentsdk.passables", Context.MODE_PRIVATE)
    private val contentResolver: ContentResolver = context.contentResolver

    private val gson = Gson()

    internal val sharedPreferences: SharedPreferences
        get() = consentPrefs

    internal val sharedWebPreferences: SharedPreferences
        get() = webConsentPrefs

    internal val googlePreferences: SharedPreferences
        get() = googlePrefs

    /**
     * Each entry becomes a VendorConsent(key, value), following the map's iteration order. Every
     * stored value must be a String, or the cast throws ClassCastException.
     */
    fun getAllConsents(): List<VendorConsent> {
        var arrConsents = mutableListOf<VendorConsent>()
        val allEntries = sharedPreferences.all
        for ((key, value) in allEntries) {
            arrConsents.add(VendorConsent(key, value as String))
        }
        return arrConsents
    }

    fun getAllPrefsAsJsonObject(): JSONObject {
        var all = sharedPreferences.all
        // An empty map yields an empty JSONObject, "{}".
        if (all == null || all.isEmpty()) {
            all = HashMap<String, Any?>()
        }
        return JSONObject(all)
    }

    fun getGoogleConsentsString(): String? {
        return googlePreferences.getString(Keys.googleConsents, null)
    }

    fun getGoogleConsents(): GoogleConsents? {
        val json = getGoogleConsentsString()
        // Gson maps the stored JSON onto GoogleConsents; malformed text makes fromJson throw.
        if (json != null) return gson.fromJson(json, GoogleConsents::class.java)
        return null
    }

    /**
     * A null argument writes nothing and leaves the previously stored string in place.
     */
    fun saveGoogleConsents(googleConsents: String?) {
        googleConsents?.let {
            googlePreferences.edit()
                .putString(Keys.googleConsents, googleConsents)
                .apply()
        }
    }

    @SuppressLint("HardwareIds")
    fun getDeviceUUID(): String {
        // The device id is turned into a name-based (MD5, version 3) UUID, so the same id always
        // maps to the same UUID string.
        val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        return UUID.nameUUIDFromBytes(androidId.toByteArray()).toString()
    }

    fun getLanguage(): String? {
        // A missing or empty stored language falls back to "en".
        var lang = metadataPrefs.getString("language", null)
        if (lang == null || lang.isEmpty())
            lang = "en"
        else lang = metadataPrefs.getString("language", null)
        return lang
    }

    fun saveLanguage(language: String) {
        metadataPrefs.edit().putString("language", language).apply()
    }

    fun getIPCountry(): String? {
        // Returns "Others" until a country has been saved; getIPState uses the same default.
        return passablePrefs.getString("ip_country", "Others")
    }

    fun saveIPCountry(country: String) {
        passablePrefs.edit().putString("ip_country", country).apply()
    }

    fun getIPState(): String? {
        return passablePrefs.getString("ip_state", "Others")
    }

    fun saveIPState(state: String) {
        passablePrefs.edit().putString("ip_state", state).apply()
    }

    fun isEU(): String? {
        // Returns a string, not a boolean, with "implied" when nothing is saved.
        return metadataPrefs.getString("isEU", "implied")
    }

    fun saveIsEU(isEU: String) {
        metadataPrefs.edit().putString("isEU", isEU).apply()
    }

    fun getCurrentIP(): String {
        // Yields "" both when nothing is stored and when the platform returns null.
        var ip = passablePrefs.getString("current_ip", "")
        if (ip == null) ip = ""
        return ip
    }

    fun saveCurrentIP(ip: String) {
        passablePrefs.edit().putString("current_ip", ip).apply()
    }

    fun getCurrentDomain() = passablePrefs.getString("domain", "")

    fun saveDomain(domain: String) {
        passablePrefs.edit().putString("domain", domain).apply()
    }

    fun isSavedDomain(domain: String): Boolean {
        // This is true only after an asset save has stored JSON whose "domain" equals this string,
        // and until deleteSavedDomain clears the asset file.
        return assetPrefs.contains(domain)
    }

    /**
     * The Google and location files are left intact. Clearing metadata also drops the timestamp
     * and the firstLoad flag, so the next isFirstLoad call returns true again.
     */
    fun deleteSavedDomain() {
        // clear stored assets, consents, web consents and metadata
        assetPrefs.edit().clear().apply()
        consentPrefs.edit().clear().apply()
        webConsentPrefs.edit().clear().apply()
        metadataPrefs.edit().clear().apply()
    }

    // returns the stored consent value for the given tracker id, null if trackerId is not found
    fun getConsent(trackerId: String): String? {
        return consentPrefs.getString(trackerId, null)
    }

    /**
     * This is 0 when no consent or web save has happened, or after deleteSavedDomain.
     */
    fun getTimeStamp() = metadataPrefs.getLong("timestamp", 0)

    fun setAllTrue(allTrue: Boolean) {
        metadataPrefs.edit().putBoolean("allTrue", allTrue).apply()
    }

    fun allTrue(): Boolean {
        return metadataPrefs.getBoolean("allTrue", false)
    }

    /**
     * Top-level pairs are added over the existing consent entries, and keys absent from the JSON
     * keep their old values. For example, {"t1":"1","t2":true} stores t1="1" and t2="true".
     * Unparsable JSON gives an empty map, yet the raw text is still saved under "consents" and the
     * timestamp still moves.
     */
    fun savePrefFromJsonString(json: String) {
        val prefs = sharedPreferences
        val editor = prefs.edit()

        val consentMap = jsonToMap(json)
        for (entry in consentMap.entries) {
            editor.putString(entry.key, entry.value)
        }

        editor.apply()
        val webEditor = sharedWebPreferences.edit()
        webEditor.putString("consents", json)
        webEditor.apply()
        val time = System.currentTimeMillis()
        metadataPrefs.edit().putLong("timestamp", time)
            .apply()
    }

    /**
     * Does the same as savePrefFromJsonString but leaves out the raw "consents" copy in the web
     * file.
     */
    fun savePrefFromJsonStringAsTrue(json: String) {
        val prefs = sharedPreferences
        val editor = prefs.edit()

        val consentMap = jsonToMap(json)
        for (entry in consentMap.entries) {
            editor.putString(entry.key, entry.value)
        }
        editor.apply()
        val time = System.currentTimeMillis()
        metadataPrefs.edit().putLong("timestamp", time)
            .apply()
    }

    /**
     * Reads "webConsent", the key saveWebPrefFromJsonString writes, not the "consents" key.
     */
    fun getWebPrefs(): String? {
        return webConsentPrefs.getString("webConsent", null)
    }

    fun getDefaultCategory(): String? {
        return passablePrefs.getString("default_category", "")
    }

    fun setDefaultCategory(defCat: String) {
        passablePrefs.edit().putString("default_category", defCat).apply()
    }

    fun getWebScript(): String? {
        return webConsentPrefs.getString("webScript", null)
    }

    fun saveWebPrefFromJsonString(consents: String, script: String) {
        val editor = sharedWebPreferences.edit()
        editor.putString("webConsent", consents)
        editor.putString("webScript", script)
        editor.apply()
        val time = System.currentTimeMillis()
        metadataPrefs.edit().putLong("timestamp", time).apply()
    }

    /**
     * Calling this has a side effect. The first call records the flag and returns true, and every
     * later call returns false until deleteSavedDomain clears metadata.
     */
    fun isFirstLoad(): Boolean {
        return if (metadataPrefs.contains("firstLoad")) false
        else {
            metadataPrefs.edit().putBoolean("firstLoad", true).apply()
            true
        }
    }

    @Throws(JSONException::class)
    fun saveAssetData(data: String?): Boolean {
        if (data != null) {
            if (isFirstLoad()) {
                val domainJson = JSONObject(data)
                val domainKey =
                    if (domainJson.length() != 0) domainJson["domain"].toString() else ""
                val prefs = assetPrefs
                val editor = prefs.edit()
                editor.putString(domainKey, data)
                editor.apply()
                return true
            }
        }
        return false
    }

    /**
     * Unlike saveAssetData, this writes on every call. For null data the key is "" and the value
     * null, and a null putString removes that key.
     */
    fun updateAssetData(data: String?) {
        val domainKey = if (data != null) {
            val domainJson = JSONObject(data)
            if (domainJson.length() != 0) domainJson["domain"].toString() else ""
        } else ""
        val prefs = assetPrefs
        val editor = prefs.edit()
        editor.putString(domainKey, data)
        editor.apply()
    }

    @Throws(JSONException::class)
    fun getSavedAsset(assetData: String?): HashMap<String, String> {
        val domainKey = if (assetData != null) {
            val domainJson = JSONObject(assetData)
            if (domainJson.length() != 0) domainJson["domain"].toString() else ""
        } else ""
        val assetKey = JSONObject(assetPrefs.getString(domainKey, null))

        val assets: JSONArray = assetKey.getJSONArray("assets")
        val assetJson = HashMap<String, String>()

        for (i in 0 until assets.length()) {
            assetJson[assets.getJSONObject(i)["name"].toString()] =
                assets.getJSONObject(i)["lastModified"].toString()
        }
        return assetJson
    }

    companion object {
        object Keys {
            const val googleConsents = "googleConsents"
        }

        /**
         * Only top-level keys are read, and getString turns numbers and booleans into text. Null
         * or empty input gives an empty map. A parse failure is logged and also gives an empty
         * map, because the JSONObject constructor throws before any key is read.
         */
        fun jsonToMap(json: String?): HashMap<String, String> {
            val resultMap = HashMap<String, String>()

            if (json != null) {
                try {
                    if (json.isNotEmpty()) {
                        val jObject = JSONObject(json)
                        val keys = jObject.keys()
                        while (keys.hasNext()) {
                            // every value is stored as its string form
                            val key = keys.next()
                            val value = jObject.getString(key)
                            resultMap[key] = value
                        }
                    }
                } catch (e: Exception) {
                    LogInstrumentation.e("SharedPrefHelper.kt", "error decode json string: " + e.message)
                    e.printStackTrace()
                }
            }

            return resultMap
        }
    }
}
