/*
 * Hosts the consent page in a web view and keeps it in step with the downloaded assets. onCreate
 * enables JavaScript, DOM storage and file access and attaches the bridge. It then starts the
 * asset load through the PreferenceViewModel and hands the results, with a skip flag that starts
 * as true, to ConsentResultHandler. A page already on disk loads at once. buildPath builds the
 * local index URL, consent submission outcomes are only logged, and onDestroyCallback fires once
 * the activity is finishing.
 */
package com.jalbevik.androidmobileconsentsdk

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import app.consent.ConsentResultHandler
import app.consent.DefaultSharedPreferencesProvider
import app.consent.DomainExtraProvider
import app.consent.FunctionObserverAdapter
import app.consent.IabTcfV22Check
import app.consent.LanguageExtraProvider
import app.consent.SharedPrefHelperProvider
import app.resources.R
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.jalbevik.androidmobileconsentsdk.tools.AssetTools
import com.jalbevik.androidmobileconsentsdk.tools.SDKRepository
import com.jalbevik.androidmobileconsentsdk.tools.SharedPrefHelper
import com.jalbevik.androidmobileconsentsdk.viewmodel.PreferenceViewModel
import java.io.File
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The Consent Manager: shows the domain's consent page, downloaded with its assets into
 * files/public, in a web view whose page reports the user's choices through [ConsentWebBridge].
 * Started by [TrustArc.openCM] with the extras sdkMode, domain, ip and language.
 */
@Instrumented
class TrustArcConsentActivity : ComponentActivity() {

    val TAG: String = "TrustArc"
    val sharedPrefHelper: SharedPrefHelper by lazy(SharedPrefHelperProvider(this))
    val applicationPreferences: SharedPreferences? by lazy(DefaultSharedPreferencesProvider(this))
    val assetTools: AssetTools by lazy { AssetTools(this) }
    val consentApi: SDKRepository by lazy { SDKRepository() }
    /**
     * Scoped to this activity by viewModels(), so it outlives configuration changes.
     */
    val storedData: PreferenceViewModel by viewModels()
    /**
     * This is nullable, so every use goes through a safe call.
     */
    internal val webView: WebView? by lazy(WebViewFinder(this))
    private val progressBar: ProgressBar? by lazy(ProgressBarFinder(this))
    private val domain: String by lazy(DomainExtraProvider(this))
    private val language: String? by lazy(LanguageExtraProvider(this))
    private val isIabTcf: Boolean by lazy(IabTcfV22Check(this))
    /**
     * Read from the intent on each access rather than cached like the other extras.
     */
    val ip: String? get() = intent.getStringExtra("ip")

    /**
     * Submission outcomes are only logged; neither branch retries or reports back to the page.
     */
    val requestCallback: Callback<Void> = object : Callback<Void> {
        override fun onResponse(call: Call<Void>, response: Response<Void>) {
            LogInstrumentation.d(TAG, "Consents submitted: ${response.code()}")
        }

        override fun onFailure(call: Call<Void>, t: Throwable) {
            LogInstrumentation.e(TAG, "Consents not submitted: ${t.message}")
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_consent_manager)
        webView?.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // File access lets the web view open the page saved under files/public.
            settings.allowFileAccess = true
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    // The spinner hides when any page finishes loading, including later reloads.
                    progressBar?.visibility = View.GONE
                }
            }
            // The page reaches the bridge as the JavaScript global ConsentBridge, so that name
            // must match what the page calls.
            addJavascriptInterface(ConsentWebBridge(this@TrustArcConsentActivity), "ConsentBridge")
        }
        // The first result is the one loadTrustArcAssets sets before the download ends.
        val skipFirst = Ref.BooleanRef().apply { element = true }
        // The observer is bound to this activity's lifecycle, so results stop arriving once it is
        // destroyed.
        storedData.loadTrustArcAssets(domain, language)
            .observe(this, FunctionObserverAdapter(ConsentResultHandler(skipFirst, this)))
        // A page kept from an earlier download shows while the assets are checked.
        if (assetTools.checkIndexFile()) webView?.loadUrl(buildPath())
    }

    /**
     * For example, domain shop with no language gives the file URI of filesDir/public/index.html
     * with ?domain=shop&tcf=false. The language parameter is added only when the extra is
     * non-null.
     */
    internal fun buildPath(): String =
        Uri.fromFile(File(filesDir, "public/index.html")).buildUpon()
            .appendQueryParameter("domain", domain)
            .apply { language?.let { appendQueryParameter("language", it) } }
            .appendQueryParameter("tcf", isIabTcf.toString())
            .build().toString()

    override fun onDestroy() {
        super.onDestroy()
        // isFinishing is false during a configuration change, so the callback runs only when the
        // activity is really closing.
        if (isFinishing) onDestroyCallback?.run()
    }

    /**
     * Held in the companion, so it is shared by every instance of the activity.
     */
    companion object {
        /** Runs when the Consent Manager closes; set by [TrustArc.openCM]. */
        var onDestroyCallback: Runnable? = null
    }
}
