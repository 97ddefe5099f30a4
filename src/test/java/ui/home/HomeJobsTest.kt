/*
 * Covers home features that the launch flow does not reach. It drives view models taken from
 * BackendHost, renders one composable on its own through the compose rule, and checks the version
 * comparison as plain code. start() creates the host only in the tests that need it, and stop()
 * tears it down only if it was created, since versionsCompareByTheirNumbers never starts one.
 */
package ui.home

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.auth.BackendHost
import app.auth.BackendHost.Companion.record
import app.auth.BackendHost.Companion.waitUntil
import app.auth.guest.GuestRegistrationViewModel
import app.brand.BrazeContentCardUiModel
import app.ui.contentcard.BrazeContentCardPager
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

/**
 * The home jobs against the backend stand-in that the start does not reach (see start.HomeStartTest):
 * the game session (its banner and button show no text to tap) and a content card; and the version
 * comparison.
 */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    @get:Rule
    val composeRule = createComposeRule()

    private lateinit var host: BackendHost

    @After
    fun stop() {
        // Reading an uninitialized lateinit would throw, so the check avoids that in tests that
        // never called start().
        if (::host.isInitialized) host.stop()
    }

    private fun start(): BackendHost = BackendHost().also { host = it }

    @Test
    fun theGameStartsASessionOnTheStandInForASignedInGuest() {
        start()
        val guest = host.viewModel(GuestRegistrationViewModel::class.java)
        // The recording is set up before registerGuest is called, and waitUntil then polls it
        // until an emission arrives.
        val registered = guest.registrationFlow.record()
        guest.registerGuest("Guest", "User", "guest+%s@store.example", 8)
        waitUntil { registered.isNotEmpty() }

        val storefront = host.viewModel(StorefrontViewModel::class.java)
        // The session is requested only after guest registration has emitted, so it runs as a
        // signed-in guest.
        storefront.createGameSession()
        waitUntil { storefront.redirectUrl.value != null }

        // The redirect URL must point at a page the backend serves with status 200.
        val game = URL(storefront.redirectUrl.value).openConnection() as HttpURLConnection
        assertEquals(200, game.responseCode)
    }

    @Test
    fun versionsCompareByTheirNumbers() {
        assertTrue("0.9.5".toAppVersionModel() < "1.0.0".toAppVersionModel())
        // Parts compare as numbers, so 10 beats 9 here, while a plain string comparison would put
        // "2.10.0" before "2.9.1".
        assertTrue("2.10.0".toAppVersionModel() > "2.9.1".toAppVersionModel())
        // A missing patch part and the -beta suffix are expected not to affect equality.
        assertEquals("2.1".toAppVersionModel(), "2.1.0-beta".toAppVersionModel())
    }

    @Test
    fun aContentCardShowsAndOpensItsLink() {
        start()
        // The card's onClick receives the link, and this list records each one.
        val opened = mutableListOf<String>()
        val card = BrazeContentCardUiModel("", "Join and earn points", "Sign up to collect points", "Sign up now", "https://example.test/join")
        composeRule.setContent { BrazeContentCardPager(contentCards = listOf(card), onClick = { opened += it }) }

        composeRule.onNodeWithText("Sign up to collect points").assertExists()
        composeRule.onNodeWithText("Sign up now").performClick()
        assertEquals(listOf("https://example.test/join"), opened)
    }
}
