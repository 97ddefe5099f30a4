/*
 * Stores IAB TCF v2 consent data, given as JSON text, under IABTCF_ keys in SharedPreferences.
 * saveTCData and saveTcfOptoutDefaults both go through applyTcData. It parses the JSON, decides
 * under one process-wide lock whether to write, and passes an editor to writeTcDataToEditor.
 * saveTcfOptoutDefaults passes force, so its built-in opt-out data is written only while no TC
 * string is stored, whereas saveTCData always overwrites. Publisher restriction keys are kept in
 * step with the incoming data by deleting stale ones.
 */
package com.jalbevik.androidmobileconsentsdk.tools

import android.content.SharedPreferences
import android.util.Log
import com.newrelic.agent.android.instrumentation.Instrumented
import org.json.JSONObject

@Instrumented
object IabTCFv2Helper {

    /**
     * Shared by every SharedPreferences instance, so all check-and-write sequences in the process
     * run one at a time.
     */
    private val lock = Any()

    /**
     * IABTCF flags such as gdprApplies are stored as ints, 1 for true and 0 for false.
     */
    private fun Boolean.toInt(): Int = if (this) 1 else 0

    /**
     * The org.json opt getters return defaults when a field is absent (0 for ints, false for
     * booleans), so those keys are still written. A field that holds a JSON object is stored as
     * its text, such as "{}".
     */
    private fun SharedPreferences.Editor.writeTcDataToEditor(tcData: JSONObject, publisherRestrictions: MutableSet<String>) {
        // Misc
        putInt("IABTCF_CmpSdkID", tcData.optInt("cmpId"))
        putInt("IABTCF_CmpSdkVersion", tcData.optInt("cmpVersion"))
        putInt("IABTCF_PolicyVersion", tcData.optInt("tcfPolicyVersion"))
        // gdprApplies is written only when present, so if the field is absent, any value stored
        // earlier stays.
        if (tcData.has("gdprApplies")) {
            putInt("IABTCF_gdprApplies", tcData.getBoolean("gdprApplies").toInt())
        }
        if (tcData.has("enableAdvertiserConsentMode")) {
            putBoolean("IABTCF_enableAdvertiserConsentMode", tcData.getBoolean("enableAdvertiserConsentMode"))
        }
        putString("IABTCF_PublisherCC", tcData.optString("publisherCC"))
        putInt("IABTCF_PurposeOneTreatment", tcData.optBoolean("purposeOneTreatment").toInt())
        putInt("IABTCF_UseNonStandardTexts", tcData.optBoolean("useNonStandardTexts").toInt())
        // TC String
        putString("IABTCF_TCString", tcData.optString("tcString"))
        // Vendor Consents & Legitimate Interests
        tcData.optJSONObject("vendor")?.let { vendorObjJSON ->
            putString("IABTCF_VendorConsents", vendorObjJSON.optString("consents"))
            // Vendor keys are written only when a vendor object exists; otherwise the stored
            // values remain.
            putString("IABTCF_VendorLegitimateInterests", vendorObjJSON.optString("legitimateInterests"))
        }
        // Purpose Consents & Legitimate Interests
        tcData.optJSONObject("purpose")?.let { purposeObjJSON ->
            putString("IABTCF_PurposeConsents", purposeObjJSON.optString("consents"))
            putString("IABTCF_PurposeLegitimateInterests", purposeObjJSON.optString("legitimateInterests"))
        }
        // Special Feature Opt-ins
        putString("IABTCF_SpecialFeaturesOptIns", tcData.optString("specialFeatureOptins"))
        // Publisher Consents & Legitimate Interests
        tcData.optJSONObject("publisher")?.let { publisherObjJSON ->
            putString("IABTCF_PublisherConsent", publisherObjJSON.optString("consents"))
            putString(
                "IABTCF_PublisherLegitimateInterests",
                publisherObjJSON.optString("legitimateInterests")
            )
            publisherObjJSON.optJSONObject("customPurpose")?.let { customPurposeJson ->
                putString(
                    "IABTCF_PublisherCustomPurposesConsents",
                    customPurposeJson.optString("consents")
                )
                putString(
                    "IABTCF_PublisherCustomPurposesLegitimateInterests",
                    customPurposeJson.optString("legitimateInterests")
                )
            }
            publisherObjJSON.optJSONObject("restrictions")?.let { publisherRestrictionsObjJSON ->
                publisherRestrictionsObjJSON.keys().forEach { key ->
                    // Publisher Restrictions
                    val publisherRestrictionKey =
                        "IABTCF_PublisherRestrictions$key"
                    putString(
                        publisherRestrictionKey,
                        publisherRestrictionsObjJSON.optString(key)
                    )
                    // Each key written here is dropped from the stale set, so only restrictions
                    // missing from the new data are deleted below. Example: with Restrictions1 and
                    // Restrictions3 stored and only "1" in the new data, 1 is overwritten and 3 is
                    // removed.
                    publisherRestrictions.remove(publisherRestrictionKey)
                }
            }
        }
        // Remove any publisher restrictions entries in the set that didn't
        // also appear in the tsDataJSON.
        publisherRestrictions.forEach { key -> remove(key) }
    }

    /**
     * Parse failures are logged and nothing is written.
     */
    internal fun SharedPreferences.applyTcData(tcDataString: String, force: Boolean) {
        val editor = edit()
        val tcData = runCatching { JSONObject(tcDataString) }.getOrElse { ex ->
            Log.e("IabTCFv2", "Malformed tcData: $tcDataString")
            return
        }
        synchronized(lock) {
            // Defaults are only written when no TC string has been stored yet
            if(force && !getString("IABTCF_TCString", "").isNullOrBlank()) return
            // Snapshot of the stored restriction keys, taken inside the lock so it matches what
            // the following write replaces.
            val publisherRestrictions = all.keys.filterTo(mutableSetOf()) { key ->
                key.startsWith("IABTCF_PublisherRestrictions")
            }
            editor.writeTcDataToEditor(tcData, publisherRestrictions)
            // apply updates the in-memory values at once and writes to disk later, so the next
            // locked call already sees the new TC string.
            editor.apply()
        }
    }

    /**
     * The default parameter holds the opt-out data. Because force is true, a stored non-blank TC
     * string makes this call do nothing.
     */
    fun SharedPreferences.saveTcfOptoutDefaults(
        tsDataJSON: String = """{"cmpId":47,"cmpVersion":2,"gdprApplies":true,"tcfPolicyVersion":5,"tcString":"CQDZLIAQDZLIAAvACDENBBFgAAAAAENgAAAAAAAAAAAA.YAAAAAAAAAAA","listenerId":null,"eventStatus":"cmpuishown","cmpStatus":"loaded","isServiceSpecific":true,"useNonStandardStacks":false,"publisherCC":"AA","purposeOneTreatment":false,"outOfBand":{"allowedVendors":{},"disclosedVendors":{}},"purpose":{"consents":{},"legitimateInterests":{"2":true,"7":true,"8":true,"9":true,"10":true,"11":true}},"vendor":{"consents":{},"legitimateInterests":{}},"specialFeatureOptins":{},"publisher":{"consents":{},"legitimateInterests":{},"customPurpose":{"consents":{},"legitimateInterests":{}},"restrictions":{}},"addtlConsent":"3~","enableAdvertiserConsentMode":true}""",
    ) {
        applyTcData(tsDataJSON, true)
    }

    /**
     * Parses the same literal as the saveTcfOptoutDefaults default into a new object on each call,
     * so callers may change the result freely.
     */
    fun getDefaultTcfOptOUtDefaultsAsJsonObject(): JSONObject {
        val tsDataJSON= """{"cmpId":47,"cmpVersion":2,"gdprApplies":true,"tcfPolicyVersion":5,"tcString":"CQDZLIAQDZLIAAvACDENBBFgAAAAAENgAAAAAAAAAAAA.YAAAAAAAAAAA","listenerId":null,"eventStatus":"cmpuishown","cmpStatus":"loaded","isServiceSpecific":true,"useNonStandardStacks":false,"publisherCC":"AA","purposeOneTreatment":false,"outOfBand":{"allowedVendors":{},"disclosedVendors":{}},"purpose":{"consents":{},"legitimateInterests":{"2":true,"7":true,"8":true,"9":true,"10":true,"11":true}},"vendor":{"consents":{},"legitimateInterests":{}},"specialFeatureOptins":{},"publisher":{"consents":{},"legitimateInterests":{},"customPurpose":{"consents":{},"legitimateInterests":{}},"restrictions":{}},"addtlConsent":"3~","enableAdvertiserConsentMode":true}"""
        return JSONObject(tsDataJSON)
    }

    /**
     * Without force, this always overwrites the stored values, including any written by
     * saveTcfOptoutDefaults.
     */
    fun SharedPreferences.saveTCData(tsDataJSON: String) {
        applyTcData(tsDataJSON, false)
    }
}
