/*
 * Launches MainActivity under Robolectric and checks that the first start opens
 * TrustArcConsentActivity for the domain given in secrets-config.properties. The backend server is
 * started once for the class, and its URL is written into three system properties before the test
 * creates the application. The properties are cleared afterwards. The test polls the main looper
 * for up to ninety seconds, until the consent intent has been seen and navigation has reached
 * welcome_message.
 */
package com.jalbevik.androidmobileconsentsdk

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.rensavel.ui.MainActivity
import java.util.Properties
import keystore.standin.AndroidKeyStoreStandIn
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/**
 * The app's start starts the consent SDK: on a first launch it asks the stand-in for the consent behaviour and
 * opens the Consent Manager for the app's domain (the stand-in takes the SDK's hosts, as in ConsentManagerTest,
 * before the application starts).
 */
@RunWith(RobolectricTestRunner::class)
class ConsentSdkStartTest {
    companion object {
        /**
         * Each property becomes the server URL plus its path; CONSENT_BASE_URL gets the bare URL.
         */
        private val hosts = mapOf("CONSENT_BASE_URL" to "", "MOBILE_CONSENT_BASE_URL" to "consent-sdk/api/", "MANIFEST_BASE_URL" to "consent-sdk/api/manifest/")
        private lateinit var backend: BackendServer

        /**
         * Runs once for the class, so the properties are already set when the application starts.
         */
        @BeforeClass @JvmStatic
        fun startBackend() {
            backend = BackendServer.start(0)
            hosts.forEach { (name, path) -> System.setProperty(name, backend.url + path) }
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            hosts.keys.forEach { System.clearProperty(it) }
            backend.stop()
        }
    }

    @Test
    fun aFirstLaunchOpensTheConsentManager() {
        // Installed before the activity is built, so the launch uses the key store replacement.
        AndroidKeyStoreStandIn.install()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()

        var consentManager: Intent? = null
        val deadline = System.currentTimeMillis() + 90_000
        while ((consentManager == null || activity.navController.currentDestination?.route != "welcome_message") &&
            System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // The first started intent is kept, and later polls do not replace it.
            consentManager = consentManager ?: shadowOf(app).nextStartedActivity
            Thread.sleep(20)
        }
        // Clears the Firebase app instances created during this launch.
        FirebaseApp.clearInstancesForTest()

        val domain = Properties().apply {
            // The !! calls fail the test if the classloader or the properties file is missing.
            ConsentSdkStartTest::class.java.classLoader!!.getResourceAsStream("secrets-config.properties")!!.use { load(it) }
        }.getProperty("CONSENT_DOMAIN")
        assertEquals(TrustArcConsentActivity::class.java.name, consentManager?.component?.className)
        // The domain extra must equal CONSENT_DOMAIN from the properties file on the test
        // classpath.
        assertEquals(domain, consentManager?.getStringExtra("domain"))
    }
}
