/*
 * Checks where launches lead and what onboarding stores: it launches the activity through the
 * AppOnDevice rule, then reads the current route, the stored country code or the promo view model.
 * storedCountryCode reads the same store the app writes, because it is built with StorageModule on
 * the test's context. Tests that call toHome run the whole onboarding first; the others launch and
 * stop partway. A deep-link launch is checked while onboarding has not yet run.
 */
package start

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import app.data.repository.CountryCodeRepository
import app.di.StorageModule
import app.resources.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import promo.viewmodel.PromoCodeViewModel

/** Launch routing and onboarding (its consent screens link the brand's terms and privacy pages), from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    @get:Rule
    val app = AppOnDevice()

    /**
     * Builds a new repository over the app's config store and blocks on the first value it emits.
     */
    private fun storedCountryCode() = runBlocking {
        CountryCodeRepository(StorageModule.provideNetworkConfigStore(app.context)).observeCountryCode().first()
    }

    @Test
    fun onboardingWithTheDeviceLocationPairsTheNearestStoreAndStoresItsCountry() {
        app.toHome()

        // With location granted, onboarding pairs a store and leaves the country stored in lower
        // case.
        assertEquals("ph", storedCountryCode())
    }

    /** Natively drawn, so that a text's characters have their widths and a tap lands on a link. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun withLocationDeniedTheUserChoosesACountryFromTheStandInsList() {
        // The expected link targets come from the seeded brand configuration; the !! throws if the
        // seed has no links.
        val links = app.backend.seed.brandConfiguration.links!!
        app.launch()
        app.tap(app.context.getString(R.string.welcome_message_lets_go))
        // The consent screens link the brand's terms and privacy pages.
        app.waitForRoute("pre_location_consent")
        assertEquals(listOf(links.termsAndConditions, links.privacy), app.openTermsAndPrivacy(R.string.privacyNotice))
        app.tap(app.context.getString(R.string.pre_location_consent_share_location))
        // Denying the permission sends the flow to the country list instead of locating the user.
        app.answerPermissionDialog(allow = false)

        app.waitForRoute("supported_countries")
        app.waitForText("Philippines")
        app.tap("Singapore")
        app.tap(app.context.getString(R.string.all_next))

        app.waitForRoute("pre_notification_consent")
        assertEquals(listOf(links.termsAndConditions, links.privacy), app.openTermsAndPrivacy(R.string.privacyNotice))
        // The code reflects the country picked from the list, not the device's location.
        assertEquals("sg", storedCountryCode())
    }

    @Test
    fun aFirstLaunchOnboardsAndALaterLaunchFindsTheStoreAndOpensMain() {
        app.toHome()

        app.launch()

        // The route is read immediately after launch, because it moves on to main once the store
        // is found.
        assertEquals("location_requesting", app.route())
        app.waitForRoute("main")
        app.waitForText(app.backend.seed.stores.first().name!!)
    }

    @Test
    fun aPromoLinkCachesItsCode() {
        // The promo code travels in the link's path.
        val activity = app.launch(Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/promos/SAVE10")))

        // A provider on the activity returns its existing instance of the view model, which is the
        // one the link handling filled.
        val promoCodes = ViewModelProvider(activity)[PromoCodeViewModel::class.java]
        // Onboarding has not run, so the app stays on the welcome screen, yet the code is still
        // cached with its link flag.
        assertEquals("welcome_message", app.route())
        assertEquals(listOf("SAVE10"), promoCodes.cachePromoCode.value?.promoCodes)
        assertEquals(true, promoCodes.cachePromoCode.value?.isFromUniversalLink)
    }
}
