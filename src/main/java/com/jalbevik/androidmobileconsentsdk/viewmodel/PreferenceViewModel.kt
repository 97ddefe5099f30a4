/*
 * Prepares a domain's vendor assets and fetches JSON over HTTP. loadTrustArcAssets compares the
 * requested domain and the resolved language with those saved through SharedPrefHelper. When
 * either differs, it clears the asset cache through AssetTools. It then launches loadVendorAssets
 * in viewModelScope and reports through the finished LiveData. fetchJsonUrl is separate: it reads
 * a URL's body as a JSON array and retries on any exception, keeping its attempt count in
 * retryCount.
 */
package com.jalbevik.androidmobileconsentsdk.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation
import com.jalbevik.androidmobileconsentsdk.tools.AssetTools
import com.jalbevik.androidmobileconsentsdk.tools.SharedPrefHelper
import app.consent.assets.loadVendorAssets

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL
import java.net.URLConnection
import java.util.Locale

import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

/**
 * ViewModel that loads the vendor assets and keeps the stored preferences.
 */
@Instrumented
class PreferenceViewModel(application: Application) : AndroidViewModel(application) {
    internal val assetTools:AssetTools = AssetTools(getApplication())
    internal val sharedPrefHelper = SharedPrefHelper(getApplication())
    /**
     * Failures since the last success or give-up; shared by every fetchJsonUrl call on this
     * instance.
     */
    private var retryCount:Int = 0
    var TAG:String = "TrustArc"
    internal val vendorAssets: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    internal val finished: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    var storedWebPrefs:String? = null
    var storedPrefs:JSONObject = JSONObject()

    /**
     * Loads the asset files for the domain using coroutines and updates LiveData finished.
     * Cached assets are dropped when the domain or the language changes.
     */
    fun loadTrustArcAssets(
        domainName: String,
        language: String? = null
    ): LiveData<Boolean> {
        // A new domain clears cached assets and replaces the saved domain before the language
        // check, so the cache is emptied before loadVendorAssets is launched.
        if(!sharedPrefHelper.isSavedDomain(domainName)){
            assetTools.deleteRecursive()
            sharedPrefHelper.deleteSavedDomain()
            sharedPrefHelper.saveDomain(domainName)
        }
        // An empty language is treated like null and resolved from the device locale, e.g. en_US
        // gives en, zh_TW gives zh_Hant, fr_FR gives fr_FR.
        val param = if(language == null || language == "") {
            val locale: Locale = Locale.getDefault()
            val lang = locale.language
            val country = locale.country
            val l: Locale = when {
                lang == "en" -> {
                    Locale("en")
                }
                lang == "zh" && country == "TW" -> {
                    Locale.Builder().setLanguage("zh").setScript("Hant").build()
                }
                lang == "zh" && country == "CN" -> {
                    Locale.Builder().setLanguage("zh").setScript("Hans").build()
                }
                else -> {
                    Locale(lang, country)
                }
            }
            // toLanguageTag uses hyphens (zh-Hant); they are swapped for underscores to form the
            // stored value.
            l.toLanguageTag().replace("-", "_")
        }else{
            language
        }
        // A language different from the saved one also clears the cache, even when the domain
        // matched.
        if(sharedPrefHelper.getLanguage() != param){
            assetTools.deleteRecursive()
            sharedPrefHelper.saveLanguage(param)
        }
        viewModelScope.launch {
            loadVendorAssets(domainName)
        }
        // finished is true only when vendorAssets already holds a non-empty string at this point;
        // null or empty posts false.
        if (vendorAssets.value?.isEmpty() == false) {
            finished.postValue(true)
        } else {
            finished.postValue(false)
        }
        return finished
    }

    /**
     * Reads a JSON array from the URL and returns its first element, retrying on failure.
     */
    fun fetchJsonUrl(urlString:String):String {
        var reader: BufferedReader? = null

        try {
            val url: URL = URL(urlString)
            val connection: URLConnection = URLConnectionInstrumentation.openConnection(url.openConnection())
            // Connect timeout 60 s, read timeout 30 s, given in milliseconds.
            connection.setConnectTimeout(60000)
            connection.setReadTimeout(30000)
            reader = BufferedReader(InputStreamReader(connection.getInputStream()))
            val jsonString: String = reader.readText()
            val jsonArray = JSONArray(jsonString)
            // Only element 0 is returned, as its JSON text; an empty array throws here and takes
            // the retry path.
            val json = jsonArray.get(0).toString()
            retryCount = 0

            return json
        } catch (e:Exception){
            LogInstrumentation.e(TAG, "Error reading URL ($urlString): ${e.message}")
            e.printStackTrace(System.err)
            reader?.close()
            // Retries by recursion: up to 5 retries, so 6 attempts in all before the exception is
            // thrown.
            if (retryCount < 5) {
                retryCount++
                LogInstrumentation.e(TAG, "Retrying URL ($urlString) (${retryCount})")
                val result = fetchJsonUrl(urlString)
                return result
            } else {
                // Reset so the next call starts with a fresh retry budget.
                retryCount = 0
                val message = "Max retry reached reading URL: $urlString"
                LogInstrumentation.e(TAG, "$message")
                throw Exception(message)
            }
        } finally {
            // Runs on every exit, including after a recursive retry returns.
            reader?.close()
        }
    }
}
