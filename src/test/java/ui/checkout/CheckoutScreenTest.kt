package ui.checkout

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.UserProfileModel
import app.auth.BackendHost
import app.auth.BackendHost.Companion.record
import app.auth.BackendHost.Companion.waitUntil
import app.auth.guest.GuestRegistrationViewModel
import app.cart.CartViewModel
import app.cart.HomeViewModel
import app.orders.ui.OrderTrackingViewModel
import app.store3.DeliveryAddress
import app.store3.FulfillmentOption
import app.theme.ComposeTheme
import com.dalnotec.template.core.model.AnalyticsOrderAgainEntryPointParam
import com.dalnotec.template.core.model.AnalyticsOrderSourceParam
import com.dalnotec.template.core.model.CartLineItemFormModel
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.OrderScheduleModel
import com.dalnotec.template.core.model.PaymentMethod
import com.dalnotec.template.core.model.StoreDetailModel
import com.dalnotec.template.core.model.TransactionOrigin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import payment.savedmethods.SavedPaymentViewModel
import promo.viewmodel.PromoCodeViewModel
import promotion2.PromotionViewModel

/** The checkout screen (J14) against the backend stand-in: a pickup cart at store s-1, paid in cash. */
@Config(qualifiers = "w400dp-h1400dp")
@RunWith(RobolectricTestRunner::class)
class CheckoutScreenTest {
    @get:Rule
    val rule = createComposeRule()

    private val host = BackendHost()

    @After
    fun stop() = host.stop()

    private val tracked = mutableListOf<String>()

    /** The checkout of a cart of two spaghetti picked up at store s-1, for the given account. */
    private fun showCheckout(status: AuthStatus, profile: UserProfileModel): CartViewModel {
        val cart = host.viewModel(CartViewModel::class.java)
        val home = host.viewModel(HomeViewModel::class.java)
        home.setUserProfile(profile)
        val store = StoreDetailModel(null, null, "s-1", true, null, null, null, null, null, null, null, null, null, null, null, null)
        val pickup = FulfillmentOption.Pickup(FulfillmentMethod.PICKUP, store, OrderScheduleModel.Asap, null, null)
        cart.saveLineItem(
            profile.id!!, "s-1", null, null,
            CartLineItemFormModel.Add(
                CartLineItemFormModel.Add.Cart(
                    CartLineItemFormModel.Add.Cart.Fulfillment(FulfillmentMethod.PICKUP, OrderScheduleModel.Asap, CartLineItemFormModel.Add.Cart.Fulfillment.Address("")),
                    TransactionOrigin.APP_MOBILE,
                ),
                CartLineItemFormModel.Add.LineItem(listOf("c-pasta"), emptyList(), "", "p-spaghetti", 2, "p-spaghetti-v1"),
            ),
        )
        waitUntil { cart.cartDetails.value?.id != null }
        rule.setContent {
            ComposeTheme {
                CheckoutScreen(
                    AnalyticsOrderSourceParam.STANDARD, AnalyticsOrderAgainEntryPointParam.STANDARD, status, "s-1", "", "",
                    pickup, false, null, null, null, emptyList(),
                    onClickBack = {}, onClickAddItems = {}, onClickEdit = {}, onClickRecommendedProduct = {}, onClickChangeStore = {},
                    onNavigateToAddressDetailsScreen = {}, onNavigateToPaymentMethodScreen = { _, _, _, _ -> },
                    onNavigateToOffersScreen = {}, onNavigateToStoreMenuScreen = {}, onNavigateToStorePairingScreen = {},
                    onNavigateToChangeStoreScreen = {}, onNavigateToOrderTrackingScreen = { tracked += it },
                    onNavigateToBrivoNorScreen = {}, onNavigateToPaymentWebViewScreen = { _, _, _ -> },
                    onNavigateToSeniorCitizenPwdCardScreen = {}, onUpdateGuestProfile = {},
                    ordersViewModel = host.viewModel(OrderTrackingViewModel::class.java),
                    promotionListViewModel = host.viewModel(PromotionViewModel::class.java),
                    promotionCacheSharedViewModel = host.viewModel(PromoCodeViewModel::class.java),
                    cartSharedViewModel = cart,
                    appViewModel = home,
                    paymentMethodsSharedViewModel = host.viewModel(SavedPaymentViewModel::class.java),
                )
            }
        }
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("Place order") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        return cart
    }

    @Test
    fun aGuestsCashOrderIsPlacedAndOpensItsTracking() {
        val guest = host.viewModel(GuestRegistrationViewModel::class.java)
        val registered = guest.registrationFlow.record()
        guest.registerGuest("Guest", "User", "guest+%s@store.example", 8)
        waitUntil { registered.isNotEmpty() }
        val (status, profile) = registered.single()
        val cart = showCheckout(status, profile)

        // The payment list is another screen: its pick reaches the cart as cash with the amount handed over.
        cart.selectPaymentMethod(DeliveryAddress.PaymentMethodVariant.CashPaymentMethod())
        cart.setCashAmount(cart.cartUiModel.value!!.placeOrderUiModel!!.total)
        cart.setPhone("ph", "09171234567")
        rule.waitForIdle()
        rule.onAllNodes(hasText("Place order") and hasClickAction()).onFirst().performClick()
        rule.waitUntil(30_000) { tracked.isNotEmpty() }

        val order = host.backend.state.orders.getValue(tracked.single())
        assertEquals(PaymentMethod.CASH, order.paymentMethod)
        assertTrue(host.backend.state.orders.size == 1)
    }
}
