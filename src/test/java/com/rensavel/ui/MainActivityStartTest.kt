package com.rensavel.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import java.net.URI
import java.util.Properties
import keystore.standin.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import promo.viewmodel.PromoCodeViewModel
import stubs.backend.BackendServer

/** J1: the app starts from MainActivity against the backend stand-in and routes the launch. */
@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {
    private var backend: BackendServer? = null

    @Before
    fun startBackend() {
        AndroidKeyStoreStandIn.install()
        val settings = Properties()
        javaClass.classLoader!!.getResourceAsStream("secrets-config.properties")!!.use { settings.load(it) }
        backend = BackendServer.start(URI(settings.getProperty("BASE_API_URL")).port)
    }

    @After
    fun stopBackend() {
        backend?.stop()
        FirebaseApp.clearInstancesForTest()
    }

    private fun launch(intent: Intent = Intent()): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent.setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java))
            .setup().get()

    private fun MainActivity.currentRoute(): String? = navController.currentDestination?.route

    private fun idleUntil(condition: () -> Boolean) {
        // A first launch waits for the remote-config fetch, which fails only after its network timeout here.
        val deadline = System.currentTimeMillis() + 90_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun firstLaunchGoesToTheOnboardingWelcome() {
        val activity = launch()

        idleUntil { activity.currentRoute() == "welcome_message" }

        assertEquals("welcome_message", activity.currentRoute())
    }

    @Test
    fun promoLinkCachesItsCode() {
        val activity = launch(Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/promos/SAVE10")))
        val promoCodes = ViewModelProvider(activity)[PromoCodeViewModel::class.java]

        idleUntil { promoCodes.cachePromoCode.value != null && activity.currentRoute() == "welcome_message" }

        assertEquals(listOf("SAVE10"), promoCodes.cachePromoCode.value?.promoCodes)
        assertEquals(true, promoCodes.cachePromoCode.value?.isFromUniversalLink)
    }
}
