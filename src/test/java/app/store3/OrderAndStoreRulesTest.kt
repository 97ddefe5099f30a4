/*
 * Plain JVM tests of three rules. The first maps an order status to the list's step, using order
 * type, payment status, delivery status and the scheduled flag. The second decides whether a store
 * is open for a fulfillment method. The third builds checkout totals and payment details from cart
 * totals and line items.
 */
package app.store3

import app.typography.isOpenForMethod
import com.dalnotec.template.core.model.CartDetailsModel
import com.dalnotec.template.core.model.DeliveryStatus
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.OrderStatus
import com.dalnotec.template.core.model.PaymentStatus
import com.dalnotec.template.core.model.StoreDetailModel
import com.dalnotec.template.core.model.StoreOpeningHoursModel
import com.dalnotec.template.core.model.StoreServiceHoursModel
import java.math.BigDecimal
import java.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules behind the order list's status step, the order-again check and the checkout totals. */
class OrderAndStoreRulesTest {

    @Test
    fun orderStatusGivesTheStepShown() {
        // A local helper. Payment and delivery default to null and scheduled defaults to false, so
        // each case names only what it needs.
        fun step(status: OrderStatus, type: OrderType?, payment: PaymentStatus? = null, delivery: DeliveryStatus? = null, scheduled: Boolean = false) =
            status.toUiOrderStatus(type, payment, delivery, scheduled)

        assertEquals(UiOrderStatus.PendingPaymentStatus, step(OrderStatus.Pending, OrderType.Delivery, PaymentStatus.PENDING))
        // A failed payment gives the failed step for a pickup order too.
        assertEquals(UiOrderStatus.PaymentFailedStatus, step(OrderStatus.Pending, OrderType.Pickup, PaymentStatus.FAILED))
        // The scheduled flag wins over the Allocating delivery status that otherwise gives
        // FindingRider.
        assertEquals(UiOrderStatus.ScheduledOrderStatus, step(OrderStatus.Accepted, OrderType.Delivery, delivery = DeliveryStatus.Allocating, scheduled = true))
        assertEquals(UiOrderStatus.FindingRiderStatus, step(OrderStatus.Accepted, OrderType.Delivery, delivery = DeliveryStatus.Allocating))
        // An accepted delivery whose rider is already delivering has no step here: the result is
        // null.
        assertNull(step(OrderStatus.Accepted, OrderType.Delivery, delivery = DeliveryStatus.Delivering))
        // The same ReadyForPickup status reads as preparing on a delivery order but as ready on a
        // curbside pickup.
        assertEquals(UiOrderStatus.PreparingYourFoodStatus, step(OrderStatus.ReadyForPickup, OrderType.Delivery))
        assertEquals(UiOrderStatus.ReadyForPickupStatus, step(OrderStatus.ReadyForPickup, OrderType.PickupVariant.Curbside))
        // An unsupported status is matched by its raw value, so "delivering" gives ready for
        // pickup orders and out for delivery for delivery orders.
        assertEquals(UiOrderStatus.ReadyForPickupStatus, step(OrderStatus.UnsupportedStatus("delivering", "Delivering"), OrderType.Pickup))
        assertEquals(UiOrderStatus.OutForDeliveryStatus, step(OrderStatus.UnsupportedStatus("delivering", "Delivering"), OrderType.Delivery))
        // An unmatched status keeps its label in UnknownStatus.
        assertEquals(UiOrderStatus.UnknownStatus("On hold"), step(OrderStatus.UnsupportedStatus("on_hold", "On hold"), OrderType.Delivery))
    }

    @Test
    fun orderAgainNeedsTheStoreOpenForThePastOrdersMethod() {
        // One period from MIN to MAX covers the whole day, so the time of day never decides these
        // cases.
        val allDay = StoreServiceHoursModel.DayOfWeek(true, false, listOf(StoreServiceHoursModel.Period(LocalTime.MIN, LocalTime.MAX)))
        val week = StoreServiceHoursModel(allDay, allDay, allDay, allDay, allDay, allDay, allDay)
        // Only the id, availability, name and opening hours are set. The hours fill only the first
        // slot of StoreOpeningHoursModel, and with that setup the assertions expect delivery open
        // and pickup closed.
        fun store(available: Boolean) = StoreDetailModel(
            null, null, "s-1", available, null, null, null, null, null, "Store", StoreOpeningHoursModel(week, null, null, null, null),
            null, null, null, null, null,
        )

        assertTrue(store(available = true).isOpenForMethod(FulfillmentMethod.DELIVERY))
        assertFalse(store(available = true).isOpenForMethod(FulfillmentMethod.PICKUP))
        // An unavailable store is closed even though its hours cover the whole day.
        assertFalse(store(available = false).isOpenForMethod(FulfillmentMethod.DELIVERY))
    }

    @Test
    fun checkoutTotalsCountItemsAndFillMissingAmounts() {
        // A line item with only its quantity set.
        fun line(quantity: Int?) = CartDetailsModel.LineItem(null, null, null, null, null, null, quantity, null)
        val totals = CartDetailsModel.Totals("PHP", null, BigDecimal("20"), BigDecimal("150"), null, BigDecimal("130"), null)

        val placeOrder = totals.mapTotals(listOf(line(2), line(3), line(null)))
        // 2 + 3 = 5. The null quantity adds nothing.
        assertEquals(5, placeOrder.numberOfItem)

        val details = placeOrder.toPaymentDetailsFromOrder()
        // A delivery fee missing from the totals comes out as zero, not null.
        assertEquals(BigDecimal.ZERO, details.deliveryFee)
        assertEquals(BigDecimal("20"), details.promotion)
        assertEquals(BigDecimal("130"), details.total)
        // The missing discount figures also default to zero.
        assertEquals(BigDecimal.ZERO, details.discountPrivilege.lessVat)
    }
}
