/*
 * Submits a wallet pickup order on a BackendServer, cancels it, and shows PaymentWebViewScreen for
 * its checkout URL inside a ComponentActivity. The screen's WebViewClient is then driven by hand
 * through Robolectric shadows with shouldOverrideUrlLoading, first with the checkout URL itself,
 * then with the result page from resultPageOf. The success and failure callbacks append to
 * outcomes in order, so the test checks both which callback ran and that none ran too early.
 */
package app.payment.webview

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import app.store3.DeliveryAddress
import app.store3.PaymentOption
import app.theme.ComposeTheme
import com.dalnotec.template.core.model.PaymentGateway
import com.dalnotec.template.core.model.PaymentMethod
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.findWebView
import start.redirectTo
import start.resultPageOf
import stubs.backend.BackendServer
import stubs.backend.Shopper

/**
 * The payment web view of an e-wallet order loads the gateway page; a wallet page is handed to the
 * wallet app and the cancel result page ends the payment as failed (the paid path is in CartViewModelTest).
 */
@RunWith(RobolectricTestRunner::class)
class PaymentWebViewTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun aCancelledWalletPaymentFailsAndOtherWalletPagesGoToTheWalletApp() {
        val shopper = Shopper(backend)
        val order = shopper.submitPickupOrder(method = PaymentMethod.WALLET, gateway = PaymentGateway.GCASH)
        // The !! calls fail the test at once if submission returned no order or no id.
        runBlocking { shopper.shopApi.cancelOrder(order.order!!.id!!) }
        // The gateway page the web view must open first.
        val pageUrl = order.payment!!.checkoutUrl!!
        val outcomes = mutableListOf<String>()
        rule.setContent {
            ComposeTheme {
                PaymentWebViewScreen(
                    paymentOption = PaymentOption.Checkout(order.order!!.id, pageUrl, DeliveryAddress.PaymentMethodVariant.GCashRedirectState()),
                    onNavigateBack = {},
                    onPaymentSuccess = { outcomes += "paid" },
                    onPaymentFailed = { outcomes += "failed" },
                )
            }
        }
        // Lets composition create the WebView before the view tree is searched.
        rule.waitForIdle()
        // findWebView searches the activity's decor view; !! fails the test if none was created.
        val webView = findWebView(rule.activity.window.decorView)!!
        // The first page loaded must be the checkout URL unchanged.
        assertEquals(pageUrl, shadowOf(webView).lastLoadedUrl)
        val client = shadowOf(webView).webViewClient

        // A redirect to the gateway page itself must be passed to another app as an activity start
        // with that URL as data, not reported as an outcome.
        client.shouldOverrideUrlLoading(webView, redirectTo(pageUrl))
        assertEquals(pageUrl, shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity.dataString)
        // Handing the page out decides nothing about the payment.
        assertEquals(emptyList<String>(), outcomes)

        // The gateway page of a cancelled order redirects to the cancel result page.
        client.shouldOverrideUrlLoading(webView, redirectTo(resultPageOf(pageUrl)))
        // Only the failure callback ran, once.
        assertEquals(listOf("failed"), outcomes)
    }
}
