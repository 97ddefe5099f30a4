package ui.home

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.auth.BackendHost
import app.auth.BackendHost.Companion.record
import app.auth.BackendHost.Companion.waitUntil
import app.auth.guest.GuestRegistrationViewModel
import app.brand.BrazeContentCardUiModel
import app.brand.LocalBrandConfig
import app.cart.CartViewModel
import app.cart.HomeViewModel
import app.cart.flows.StoreMenuViewModel
import app.navigation.SoftLaunchViewModel
import app.orders.ui.OrderTrackingViewModel
import app.reorder.ReorderViewModel
import app.ui.contentcard.BrazeContentCardPager
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.StoreDetailModel
import com.dalnotec.template.core.model.toAppVersionModel
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import promo.viewmodel.PromoCodeViewModel

/**
 * The home jobs against the backend stand-in that the start does not reach (see start.HomeStartTest):
 * the soft-launch dialog, the game session and a content card; and the version comparison.
 */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    @get:Rule
    val composeRule = createComposeRule()

    private lateinit var host: BackendHost

    @After
    fun stop() {
        if (::host.isInitialized) host.stop()
    }

    private fun start(): BackendHost = BackendHost().also { host = it }

    /** The home tab as the bottom navigation shows it, with store s-1 chosen. */
    private fun showHome(softLaunch: SoftLaunchViewModel = host.viewModel(SoftLaunchViewModel::class.java)) {
        val home = host.viewModel(HomeViewModel::class.java)
        home.onStoreSelected(StoreDetailModel(null, null, "s-1", true, null, null, null, null, null, "Ayala Avenue", null, null, null, null, null, null))
        composeRule.setContent {
            val brand by home.brandConfigurationFlow.collectAsState()
            CompositionLocalProvider(LocalBrandConfig provides brand) {
                HomeScreen(
                    "Rensavel", AuthStatus.Anonymous, false, false, null,
                    host.viewModel(CartViewModel::class.java), host.viewModel(StoreMenuViewModel::class.java),
                    {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {},
                    appViewModel = home,
                    mainViewModel = softLaunch,
                    ordersViewModel = host.viewModel(OrderTrackingViewModel::class.java),
                    promotionCacheSharedViewModel = host.viewModel(PromoCodeViewModel::class.java),
                    viewModel = host.viewModel(StorefrontViewModel::class.java),
                    reorderViewModel = host.viewModel(ReorderViewModel::class.java),
                )
            }
        }
    }

    private fun waitForText(text: String) =
        composeRule.waitUntil(15_000) { composeRule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun softLaunchDialogShowsOncePerStoreListVersion() {
        start()
        showHome()

        // A new beta store list version shows the dialog; continuing closes it for this version.
        waitForText("Soft launch")
        composeRule.onNodeWithText("Continue").performClick()
        composeRule.waitUntil(15_000) { composeRule.onAllNodes(hasText("Soft launch")).fetchSemanticsNodes().isEmpty() }

        host.activity.viewModelStore.clear()
        val next = host.viewModel(SoftLaunchViewModel::class.java)
        val visibility = next.visibility.record()
        next.observeSoftLaunchNotification()
        waitUntil { visibility.size > 1 }
        assertEquals(false, next.visibility.value)
    }

    @Test
    fun theGameStartsASessionOnTheStandInForASignedInGuest() {
        start()
        val guest = host.viewModel(GuestRegistrationViewModel::class.java)
        val registered = guest.registrationFlow.record()
        guest.registerGuest("Guest", "User", "guest+%s@store.example", 8)
        waitUntil { registered.isNotEmpty() }

        val storefront = host.viewModel(StorefrontViewModel::class.java)
        storefront.createGameSession()
        waitUntil { storefront.redirectUrl.value != null }

        val game = URL(storefront.redirectUrl.value).openConnection() as HttpURLConnection
        assertEquals(200, game.responseCode)
    }

    @Test
    fun versionsCompareByTheirNumbers() {
        assertTrue("0.9.5".toAppVersionModel() < "1.0.0".toAppVersionModel())
        assertTrue("2.10.0".toAppVersionModel() > "2.9.1".toAppVersionModel())
        assertEquals("2.1".toAppVersionModel(), "2.1.0-beta".toAppVersionModel())
    }

    @Test
    fun aContentCardShowsAndOpensItsLink() {
        start()
        val opened = mutableListOf<String>()
        val card = BrazeContentCardUiModel("", "Join and earn points", "Sign up to collect points", "Sign up now", "https://example.test/join")
        composeRule.setContent { BrazeContentCardPager(contentCards = listOf(card), onClick = { opened += it }) }

        composeRule.onNodeWithText("Sign up to collect points").assertExists()
        composeRule.onNodeWithText("Sign up now").performClick()
        assertEquals(listOf("https://example.test/join"), opened)
    }
}
