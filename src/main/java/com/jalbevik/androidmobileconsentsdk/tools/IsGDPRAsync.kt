package com.jalbevik.androidmobileconsentsdk.tools

import android.content.Context
import android.os.AsyncTask
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL
import java.net.URLEncoder
import org.json.JSONArray

/**
 * Returns the array's first element as text. Any network, parse or empty-array failure yields the
 * "expressed" fallback instead.
 */
private fun readUrl(address:String):String {
    return try {
        URL(address).openConnection().run {
            connectTimeout = 30000
            readTimeout = 15000
            BufferedReader(InputStreamReader(getInputStream()))
        }.use {
            JSONArray(it.readText()).get(0).toString()
        }
    } catch (e: Exception) {
        "{ behavior: \"expressed\" }"
    }
}

/**
 * Receives the behaviour lookup's result on the main thread.
 */
interface IsGDPRAsyncResponse {
    fun processFinish(output: String)
}

/**
 * Looks up, off the main thread, which consent behaviour applies to the domain for this IP, and
 * hands the JSON text to [response].
 */
@Suppress("DEPRECATION")
class IsGDPRAsync(
    context: Context,
    private val domain: String,
    private val ipAddress: String?
) : AsyncTask<Void, Void, String>() {

    var response: IsGDPRAsyncResponse? = null

    override fun doInBackground(vararg params: Void?): String =
        readUrl(consentSdkSetting("CONSENT_BASE_URL") + "mobile/behavior?domain=" +
                URLEncoder.encode(domain, "UTF-8") + "&ipaddress=" + URLEncoder.encode(ipAddress.orEmpty(), "UTF-8"))

    override fun onPostExecute(result: String) {
        response?.processFinish(result)
    }
}
