package com.rensavel.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.test.core.app.ApplicationProvider
import java.net.URI
import java.util.Properties
import keystore.standin.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import promo.viewmodel.PromoCodeViewModel
import stubs.backend.BackendServer

/**
 * J1: the app starts from MainActivity against the backend stand-in and routes the launch. The
 * activity is looked up by name, so these tests wait (skipped) while MainActivity is not built.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {
    private val activityClass = runCatching { Class.forName("com.rensavel.ui.MainActivity") }.getOrNull()
    private var backend: BackendServer? = null

    @Before
    fun startBackend() {
        assumeTrue("MainActivity is not in the build yet", activityClass != null)
        AndroidKeyStoreStandIn.install()
        val settings = Properties()
        javaClass.classLoader!!.getResourceAsStream("secrets-config.properties")!!.use { settings.load(it) }
        backend = BackendServer.start(URI(settings.getProperty("BASE_API_URL")).port)
    }

    @After
    fun stopBackend() {
        backend?.stop()
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent = Intent()): ComponentActivity {
        val activityClass = activityClass as Class<ComponentActivity>
        return Robolectric.buildActivity(activityClass, intent.setClass(ApplicationProvider.getApplicationContext(), activityClass))
            .setup().get()
    }

    private fun ComponentActivity.currentRoute(): String? =
        (javaClass.getMethod("getNavController").invoke(this) as NavHostController).currentDestination?.route

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 40_000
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

        idleUntil { promoCodes.cachePromoCode.value != null }

        assertEquals(listOf("SAVE10"), promoCodes.cachePromoCode.value?.promoCodes)
        assertEquals(true, promoCodes.cachePromoCode.value?.isFromUniversalLink)
    }
}
