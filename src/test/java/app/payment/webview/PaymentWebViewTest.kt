package app.payment.webview

import android.app.Application
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import app.store3.DeliveryAddress
import app.store3.PaymentOption
import app.theme.ComposeTheme
import com.dalnotec.template.core.model.PaymentGateway
import com.dalnotec.template.core.model.PaymentMethod
import com.dalnotec.template.core.model.PaymentStatus
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import stubs.backend.Shopper

/**
 * An e-wallet order's payment page: the gateway's result page ends the payment as paid (or, for a
 * cancelled order, as failed), and any other page of the wallet is handed to the wallet app.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentWebViewTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun walletGatewayPagesEndThePayment() {
        val shopper = Shopper(backend)
        val paid = shopper.submitPickupOrder(method = PaymentMethod.WALLET, gateway = PaymentGateway.GCASH)
        val canceled = shopper.submitPickupOrder(method = PaymentMethod.WALLET, gateway = PaymentGateway.GCASH)
        runBlocking { shopper.shopApi.cancelOrder(canceled.order!!.id!!) }
        val paidUrl = paid.payment!!.checkoutUrl!!
        val outcomes = mutableListOf<String>()
        rule.setContent {
            ComposeTheme {
                PaymentWebViewScreen(
                    paymentOption = PaymentOption.Checkout(paid.order!!.id, paidUrl, DeliveryAddress.PaymentMethodVariant.GCashRedirectState()),
                    onNavigateBack = {},
                    onPaymentSuccess = { outcomes += "paid" },
                    onPaymentFailed = { outcomes += "failed" },
                )
            }
        }
        rule.waitForIdle()
        val webView = findWebView(rule.activity.window.decorView)!!
        assertEquals(paidUrl, shadowOf(webView).lastLoadedUrl)
        val client = shadowOf(webView).webViewClient

        // The page the web view loads redirects to the gateway's result page, which the client reads.
        client.shouldOverrideUrlLoading(webView, request(resultPageOf(paidUrl)))
        client.shouldOverrideUrlLoading(webView, request(resultPageOf(canceled.payment!!.checkoutUrl!!)))
        assertEquals(listOf("paid", "failed"), outcomes)
        assertEquals(PaymentStatus.COMPLETED, runBlocking { shopper.shopApi.getOrderDetails(paid.order!!.id!!, true) }.orderDetailsData!!.paymentStatus)

        client.shouldOverrideUrlLoading(webView, request(paidUrl))
        val handedOff = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(paidUrl, handedOff.dataString)
        assertEquals(listOf("paid", "failed"), outcomes)
    }

    private fun resultPageOf(pageUrl: String): String {
        val page = OkHttpClient().newCall(Request.Builder().url(pageUrl).build()).execute().use { it.body!!.string() }
        return Regex("url=([^\"]+)\"").find(page)!!.groupValues[1]
    }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }
}
