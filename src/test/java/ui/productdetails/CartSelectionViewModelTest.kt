/*
 * Tests CartSelectionViewModel against a menu backend built from the seed, with every modifier
 * item of the iced tea made unavailable. Each test loads a product with prepareLineItem, waits
 * with standIn.await for the state flows to settle, then drives selections and quantity and
 * submits. The form emitted on cartActions is sent through CartRepositoryImpl, so the stored cart
 * line can be checked. The flows are collected in viewModelScope coroutines launched before the
 * actions, so no emission is lost. The day-parting use case throws if it is ever resolved, and the
 * arguments the tests pass are expected never to need it.
 */
package ui.productdetails

import androidx.lifecycle.viewModelScope
import app.data.repository.CartRepositoryImpl
import app.data.repository.ProductRepositoryImpl
import app.store3.FulfillmentOption
import app.usecase.DayPartingStatusUseCase
import app.usecase.GetProductAvailabilityUseCase
import app.usecase.GetProductUseCase
import com.dalnotec.template.core.model.CartLineItemFormModel
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.OrderScheduleModel
import com.dalnotec.template.core.model.TransactionOrigin
import java.math.BigDecimal
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import menu.MenuStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import stubs.backend.Seed
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A store product's modifier groups as the product page selects them, and the line that its add
 * request puts in the stand-in's cart.
 */
@RunWith(RobolectricTestRunner::class)
class CartSelectionViewModelTest {
    // The iced tea's sizes are all sold out.
    private val standIn = MenuStandIn(Seed.load().let { seed ->
        seed.copy(products = seed.products.map { product ->
            if (product.id != "p-iced-tea") product else product.copy(modifierGroups = product.modifierGroups?.map { group ->
                group.copy(modifierItems = group.modifierItems?.map { it.copy(isAvailable = false) })
            })
        })
    })
    /**
     * One repository over the backend's storeApi feeds both product use cases.
     */
    private val products = ProductRepositoryImpl(standIn.storeApi)
    private val viewModel = CartSelectionViewModel(
        standIn.dispatchers,
        standIn.lazy(GetProductAvailabilityUseCase(products)),
        standIn.lazy(GetProductUseCase(products)),
        dagger.Lazy<DayPartingStatusUseCase> { error("no schedule is given") },
    )
    /**
     * The same pickup option with an Asap schedule is passed to every submit.
     */
    private val pickup = FulfillmentOption.Pickup(FulfillmentMethod.PICKUP, null, OrderScheduleModel.Asap, null, null)

    /**
     * Stops the backend after each test, because each test instance builds its own.
     */
    @After
    fun stop() = standIn.backend.stop()

    /**
     * Finds an item in the loaded details by group and item id; the !! fails before details load,
     * and first throws if either id is missing.
     */
    private fun item(groupId: String, itemId: String) =
        viewModel.productDetails.value!!.modifiers.first { it.id == groupId }.items.first { it.id == itemId }

    @Test
    fun requiredSingleAndOptionalGroupsSumTheirPricesAndAddOneLineToTheCart() {
        val forms = mutableListOf<CartLineItemFormModel>()
        var refreshes = 0
        var total = BigDecimal.ZERO
        // The collectors start before prepareLineItem and submit, so every cart action, refresh
        // request and total is captured.
        viewModel.viewModelScope.launch { viewModel.cartActions.collect { forms += it } }
        viewModel.viewModelScope.launch { viewModel.refreshRequests.collect { refreshes++ } }
        viewModel.viewModelScope.launch { viewModel.totalPrice.collect { total = it } }
        viewModel.prepareLineItem("s-1", "p-chicken-1", FulfillmentMethod.PICKUP, false, null, null, false)
        standIn.await { viewModel.productDetails.value != null }
        // The chicken has a required side and an optional drink, in that order.
        assertEquals(listOf("m-side" to true, "m-drink" to false), viewModel.productDetails.value!!.modifiers.map { it.id to it.isRequired })

        // The required side is missing: no cart action, the group is marked and a refresh is asked.
        viewModel.submitLineItem(pickup)
        // The refresh counter is the signal that the rejected submit has been processed.
        standIn.await { refreshes == 1 }
        assertEquals(listOf("m-side"), viewModel.invalidSelections.value?.ids)
        assertEquals(emptyList<CartLineItemFormModel>(), forms)

        // A single choice replaces the earlier one; the optional group takes a list.
        viewModel.selectModifierItem("m-side", item("m-side", "m-side-1"), true)
        // The side group takes a single choice, so the side ends as m-side-2 only.
        viewModel.selectModifierItem("m-side", item("m-side", "m-side-2"), true)
        viewModel.updateModifierSelections("m-drink", listOf(item("m-drink", "m-drink-1"), item("m-drink", "m-drink-2")), true)
        // Each call replaces the whole list, so the drink group ends with m-drink-1 only.
        viewModel.updateModifierSelections("m-drink", listOf(item("m-drink", "m-drink-1")), true)
        viewModel.updateQuantity(2)
        // Choosing the required side clears the earlier invalid mark.
        assertEquals(null, viewModel.invalidSelections.value)
        // (99.00 + 20.00 + 25.00) x 2
        standIn.await { total.compareTo(BigDecimal("288.00")) == 0 }

        viewModel.submitLineItem(pickup)
        standIn.await { forms.size == 1 }
        val cart = runBlocking {
            // No line is being edited, so the emitted form is an Add; an empty first argument and
            // a null third argument are passed, and first() takes the repository flow's first
            // emission.
            CartRepositoryImpl(standIn.shopApi).addCartLineItem("", "s-1", null, forms.single() as CartLineItemFormModel.Add).first()
        }
        val line = cart.lineItemList!!.single()
        assertEquals("p-chicken-1", line.product?.id)
        assertEquals(2, line.quantity)
        // The line price is per unit: 99.00 + 20.00 + 25.00 = 144.00, which is half of the 288.00
        // total for two. compareTo is used because BigDecimal equals also compares scale.
        assertEquals(0, BigDecimal("144.00").compareTo(line.price))
        // The groups come back in the order they were selected, each with only its final choice.
        assertEquals(
            listOf("m-side" to listOf("m-side-2"), "m-drink" to listOf("m-drink-1")),
            line.modifierGroupList!!.map { group -> group.id to group.modifierItemList!!.map { it.productModifierId } },
        )
    }

    @Test
    fun aRequiredGroupWithTooFewAvailableItemsBlocksTheProduct() {
        viewModel.prepareLineItem("s-1", "p-coffee", FulfillmentMethod.PICKUP, false, null, null, false)
        // The coffee's selections become valid once it loads; the await also checks the id, so a
        // stale product cannot pass.
        standIn.await { viewModel.productDetails.value?.id == "p-coffee" && viewModel.allSelectionsValid.value }

        viewModel.prepareLineItem("s-1", "p-iced-tea", FulfillmentMethod.PICKUP, false, null, null, false)
        // With every iced tea item sold out, the product's selections never become valid.
        standIn.await { viewModel.productDetails.value?.id == "p-iced-tea" && !viewModel.allSelectionsValid.value }
    }

    @Test
    fun editingACartLineRestoresItsSelectionsAndUpdatesTheLine() {
        // Seeds a cart line directly through the repository, with quantity 2 and side m-side-2, to
        // stand for a line the user added earlier.
        val carts = CartRepositoryImpl(standIn.shopApi)
        val fulfillment = CartLineItemFormModel.Add.Cart.Fulfillment(
            FulfillmentMethod.PICKUP, OrderScheduleModel.Asap, CartLineItemFormModel.Add.Cart.Fulfillment.Address(""),
        )
        val lineItem = CartLineItemFormModel.Add.LineItem(
            listOf("c-chicken"), listOf(CartLineItemFormModel.Add.LineItem.ModifierGroup("m-side", listOf("m-side-2"))), "", "p-chicken-1", 2, "p-chicken-1-v1",
        )
        val cart = runBlocking {
            carts.addCartLineItem("", "s-1", null, CartLineItemFormModel.Add(CartLineItemFormModel.Add.Cart(fulfillment, TransactionOrigin.APP_MOBILE), lineItem)).first()
        }
        val line = cart.lineItemList!!.single()
        val forms = mutableListOf<CartLineItemFormModel>()
        viewModel.viewModelScope.launch { viewModel.cartActions.collect { forms += it } }

        // Passing the existing line and then matching it against the cart puts the view model into
        // update mode.
        viewModel.prepareLineItem("s-1", "p-chicken-1", FulfillmentMethod.PICKUP, false, line, null, false)
        viewModel.emitLineItemMatch(line.id, cart)
        standIn.await { viewModel.productDetails.value != null && viewModel.isUpdateMode.value }
        // The quantity is awaited on its own because it can settle after the details and the
        // update flag.
        standIn.await { viewModel.quantity.value == 2 }
        assertTrue(item("m-side", "m-side-2").isSelected)
        assertFalse(item("m-side", "m-side-1").isSelected)

        viewModel.updateQuantity(3)
        viewModel.submitLineItem(pickup)
        standIn.await { forms.size == 1 }
        val updated = runBlocking {
            // In update mode the emitted form is an UpdateFull, sent with the cart's and the
            // line's ids.
            carts.updateFullCartLineItem("s-1", cart.id!!, line.id!!, forms.single() as CartLineItemFormModel.UpdateFull).first()
        }
        // The line is changed in place: there is still a single line, now of quantity 3, with the
        // side unchanged.
        assertEquals(listOf(3 to listOf("m-side-2")), updated.lineItemList!!.map { it.quantity to it.allModifierItemList.map { item -> item.productModifierId } })
    }
}
