package ui.productdetails

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import app.auth.BackendHost
import app.auth.BackendHost.Companion.record
import app.auth.BackendHost.Companion.waitUntil
import app.auth.guest.GuestRegistrationViewModel
import app.cart.CartViewModel
import app.cart.flows.StoreMenuViewModel
import app.store3.FulfillmentOption
import app.theme.ComposeTheme
import com.dalnotec.template.core.model.AnalyticsOrderAgainEntryPointParam
import com.dalnotec.template.core.model.AnalyticsOrderSourceParam
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.OrderScheduleModel
import com.dalnotec.template.core.model.StoreDetailModel
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The product page of a store: the required side must be chosen, then one line goes to the stand-in's cart. */
// A tall screen, so that the modifier groups are not under the bottom bar.
@Config(qualifiers = "w400dp-h1400dp")
@RunWith(RobolectricTestRunner::class)
class ProductDetailScreenTest {
    @get:Rule
    val rule = createComposeRule()

    private val host = BackendHost()

    @After
    fun stop() = host.stop()

    @Test
    fun aProductWithARequiredSideIsAddedAsOneCartLineWithTheModifierPrice() {
        val guest = host.viewModel(GuestRegistrationViewModel::class.java)
        val registered = guest.registrationFlow.record()
        guest.registerGuest("Guest", "User", "guest+%s@store.example", 8)
        waitUntil { registered.isNotEmpty() }
        val (status, profile) = registered.single()

        val cart = host.viewModel(CartViewModel::class.java)
        val store = StoreDetailModel(null, null, "s-1", true, null, null, null, null, null, null, null, null, null, null, null, null)
        val pickup = FulfillmentOption.Pickup(FulfillmentMethod.PICKUP, store, OrderScheduleModel.Asap, null, null)
        val added = mutableListOf<String>()
        val productVm = host.viewModel(CartSelectionViewModel::class.java)
        rule.setContent {
            ComposeTheme {
                ProductDetailScreen(
                    analyticsOrderSource = AnalyticsOrderSourceParam.STANDARD,
                    analyticsOrderAgainEntryPoint = AnalyticsOrderAgainEntryPointParam.STANDARD,
                    orderId = "s-1",
                    productId = "p-chicken-1",
                    screenData = pickup,
                    userId = profile.id!!,
                    authStatus = status,
                    onClickBack = {},
                    onUpdateCartLineItemSuccess = { added += it },
                    onMissingDeliveryAddress = {},
                    onNavigateToBrivoNorScreen = {},
                    onShowAuthenticationSheet = {},
                    cartViewModel = cart,
                    menuViewModel = host.viewModel(StoreMenuViewModel::class.java),
                    cartLineItemId = null,
                    productDetailViewModel = productVm,
                )
            }
        }
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Fries")).fetchSemanticsNodes().isNotEmpty() }

        // Without the required side nothing reaches the cart.
        rule.onAllNodes(hasText("Add") and hasClickAction()).onFirst().performClick()
        rule.waitForIdle()
        assertEquals(null, cart.cartDetails.value)

        rule.onAllNodes(hasText("Fries") and hasClickAction()).onFirst().performClick()
        rule.onAllNodes(hasText("Add") and hasClickAction()).onFirst().performClick()
        rule.waitUntil(10_000) { added.isNotEmpty() }

        val line = cart.cartDetails.value!!.lineItemList!!.single()
        assertEquals("p-chicken-1", line.product?.id)
        assertEquals(1, line.quantity)
        // 99.00 for the chicken and 20.00 for the fries
        assertTrue(BigDecimal("119.00").compareTo(line.price) == 0)
        assertEquals(listOf("m-side-2"), line.allModifierItemList.map { it.productModifierId })
    }
}
