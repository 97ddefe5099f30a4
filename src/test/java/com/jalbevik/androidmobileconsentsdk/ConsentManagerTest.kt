package com.jalbevik.androidmobileconsentsdk

import android.app.Application
import android.provider.Settings
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.resources.R
import app.testing.awaitValue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/**
 * The consent SDK against the backend stand-in: start() looks up the IP, country, configuration and
 * behaviour and opens the Consent Manager; the page's accept and reject are stored, submitted,
 * and handed on as the Google analytics consent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentManagerTest {
    private val backend = BackendServer.start(0)
    private val context: Application = ApplicationProvider.getApplicationContext()

    /**
     * The activities' shared view-model factory keeps the application of the JVM's first activity test; the
     * Consent Manager's view model would write its page into that earlier application's files.
     */
    @Before
    fun forgetEarlierApplication() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun stop() {
        listOf("CONSENT_BASE_URL", "MOBILE_CONSENT_BASE_URL", "MANIFEST_BASE_URL").forEach { System.clearProperty(it) }
        backend.stop()
    }

    /** Opens the Consent Manager that start() asked for and answers its page with [accept]. */
    private fun answer(accept: Boolean) {
        val intent = awaitValue { shadowOf(context).nextStartedActivity }
        val controller = Robolectric.buildActivity(TrustArcConsentActivity::class.java, intent).setup()
        val webView = controller.get().findViewById<WebView>(R.id.jalbevik_web_view)
        awaitValue { shadowOf(webView).lastLoadedUrl?.takeIf { it.contains("public/index.html") } }
        val bridge = shadowOf(webView).getJavascriptInterface("ConsentBridge") as ConsentWebBridge
        val v = if (accept) "1" else "0"
        bridge.saveGTag("""{"grantedAdStorage":$accept,"grantedAnalyticsStorage":$accept,"grantedAdUserData":$accept,"grantedAdPersonalization":$accept}""")
        bridge.saveReports("[1,$v,$v]", "")
        bridge.consentsFromWeb("""{"Required Cookies":"1","Analytics Cookies":"$v"}""")
        assertTrue(controller.get().isFinishing)
        controller.destroy()
    }

    @Test
    fun acceptThenRejectIsStoredAndTheAnalyticsConsentFollows() {
        val base = backend.url
        System.setProperty("CONSENT_BASE_URL", base)
        System.setProperty("MOBILE_CONSENT_BASE_URL", base + "consent-sdk/api/")
        System.setProperty("MANIFEST_BASE_URL", base + "consent-sdk/api/manifest/")
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val analyticsConsents = mutableListOf<Boolean?>()
        var closed = 0
        TASharedInstance.initSdk(context) { analyticsConsents += it.grantedAnalyticsStorage }
        TASharedInstance.sdkInstance.start("rensavel.example", "", "en", { closed++ }, null)
        awaitValue { analyticsConsents.takeIf { it.isNotEmpty() } }

        answer(accept = true)
        val sdk = TASharedInstance.sdkInstance
        assertEquals("1", sdk.getConsentValue("Analytics Cookies"))
        assertTrue(sdk.isConsentPresent())
        assertEquals(1, closed)
        // The configuration's defaults (not granted) came first, then the user's acceptance.
        assertEquals(listOf(false, true), analyticsConsents)

        sdk.openCM()
        answer(accept = false)
        assertEquals("0", sdk.getConsentValue("Analytics Cookies"))
        assertEquals(false, analyticsConsents.last())
        val submitted = awaitValue { synchronized(backend.state) { backend.state.submittedConsents.toList() }.takeIf { it.size == 2 } }
        assertEquals(listOf(listOf("1", "1", "1"), listOf("1", "0", "0")),
            submitted.map { (it["domains"] as Map<*, *>)["rensavel.example"] })
    }
}
