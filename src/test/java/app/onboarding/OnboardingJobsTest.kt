package app.onboarding

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.auth.BackendHost
import app.auth.BackendHost.Companion.record
import app.auth.BackendHost.Companion.waitUntil
import app.cart.StoreLocatorViewModel
import app.data.repository.CountryCodeRepository
import app.di.StorageModule
import app.onboarding.countries.SupportedCountriesViewModel
import app.permission.LocationPermissionViewModel
import app.resources.R
import app.theme.ComposeTheme
import app.ui.country.CountryItemUiModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.onboarding.prelocationconsent.PreLocationConsentScreen

/** Onboarding's country choice and its location-permission step, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class OnboardingJobsTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val host = BackendHost()

    @After
    fun stop() = host.stop()

    @Test
    fun choosingACountryStoresIt() {
        val viewModel = host.viewModel(SupportedCountriesViewModel::class.java)
        val changes = viewModel.countryChanges.record()

        viewModel.setCountryCode("SG")
        waitUntil { changes.isNotEmpty() }

        val store = CountryCodeRepository(StorageModule.provideNetworkConfigStore(ApplicationProvider.getApplicationContext()))
        assertEquals("sg", runBlocking { store.observeCountryCode().first() })
    }

    @Test
    fun denyingTheLocationPermissionLeadsAGuestToTheCountryList() {
        val storeLocator = host.viewModel(StoreLocatorViewModel::class.java)
        val permissions = host.viewModel(LocationPermissionViewModel::class.java)
        var countries: List<CountryItemUiModel>? = null
        var requestingLocation = false
        rule.setContent {
            ComposeTheme {
                PreLocationConsentScreen(
                    method = null,
                    brandConfiguration = null,
                    onNavigateToLocationRequestingScreen = { requestingLocation = true },
                    onNavigateToMainOrPreNotificationConsentScreen = {},
                    onNavigateToSupportedCountriesScreen = { countries = it },
                    onUpdateUserProfile = {},
                    onUpdateUserAddressList = {},
                    onDefaultDeliveryAddress = {},
                    onNearestStoreFound = {},
                    onNavigateToCountryNotSupportedScreen = {},
                    // What the onboarding graph does for a signed-out user.
                    onPermissionDenied = { storeLocator.loadCountries() },
                    onShowAppSettingsDialog = {},
                    onClickPrivacyPolicy = {},
                    onClickTermsAndConditions = {},
                    storePairingViewModel = storeLocator,
                    permissionsViewModel = permissions,
                )
            }
        }

        rule.onNodeWithText(rule.activity.getString(R.string.pre_location_consent_share_location)).performClick()
        rule.waitForIdle()
        val request = shadowOf(rule.activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains("android.permission.ACCESS_FINE_LOCATION"))
        rule.activity.onRequestPermissionsResult(
            request.requestCode,
            request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED },
        )
        rule.waitUntil(10_000) { countries != null }

        assertEquals(listOf("PH", "SG"), countries!!.map { it.countryCode.uppercase() })
        assertTrue(permissions.deniedPermanently.value)
        assertEquals(false, requestingLocation)
    }
}
