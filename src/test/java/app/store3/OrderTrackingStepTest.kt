/*
 * Checks resolveDisplayStatus, which picks the tracking screen's step from six inputs: the order
 * status, delivery status, fulfillment method, payment status, confirmation flag and scheduled
 * flag. Delivery orders get DeliveryProgress steps. Pickup and a null method get PickupProgress
 * steps. A null result means no step is shown.
 */
package app.store3

import app.store3.OrderTrackingType.DeliveryProgress
import app.store3.OrderTrackingType.PickupProgress
import com.dalnotec.template.core.model.DeliveryStatus
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.OrderStatus
import com.dalnotec.template.core.model.PaymentStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The rules that pick the step the tracking screen shows for an order's statuses. */
class OrderTrackingStepTest {

    /**
     * Puts the order status first and defaults the rest. The call passes them in the order that
     * resolveDisplayStatus takes: delivery, method, payment, then the two flags.
     */
    private fun step(
        status: OrderStatus,
        method: FulfillmentMethod?,
        payment: PaymentStatus? = null,
        delivery: DeliveryStatus? = null,
        requiresConfirmation: Boolean = false,
        scheduled: Boolean = false,
    ) = status.resolveDisplayStatus(delivery, method, payment, requiresConfirmation, scheduled)

    @Test
    fun deliveryOrdersMoveThroughTheRiderSteps() {
        val delivery = FulfillmentMethod.DELIVERY
        assertEquals(OrderTrackingType.PendingPayment, step(OrderStatus.Pending, delivery, PaymentStatus.PENDING))
        // requiresConfirmation turns the pending-payment case into Confirming.
        assertEquals(DeliveryProgress.Confirming, step(OrderStatus.Pending, delivery, PaymentStatus.PENDING, requiresConfirmation = true))
        // Scheduled wins over Allocating, which otherwise gives FindingRider on the next line.
        assertEquals(DeliveryProgress.OrderForLater, step(OrderStatus.Accepted, delivery, delivery = DeliveryStatus.Allocating, scheduled = true))
        assertEquals(DeliveryProgress.FindingRider, step(OrderStatus.Accepted, delivery, delivery = DeliveryStatus.Allocating))
        // Accepted with a rider picking up gives no step.
        assertNull(step(OrderStatus.Accepted, delivery, delivery = DeliveryStatus.PickingUp))
        assertEquals(DeliveryProgress.Preparing, step(OrderStatus.ReadyForPickup, delivery))
        // An unsupported "delivering" status is matched by its raw value.
        assertEquals(DeliveryProgress.OutForDelivery, step(OrderStatus.UnsupportedStatus("delivering", "Delivering"), delivery))
        assertEquals(DeliveryProgress.Delivered, step(OrderStatus.Completed, delivery))
        // Cart on a delivery order reads as pending payment. The same status on pickup gives null
        // below.
        assertEquals(OrderTrackingType.PendingPayment, step(OrderStatus.Cart, delivery))
    }

    @Test
    fun everyOtherMethodGetsThePickupSteps() {
        assertEquals(PickupProgress.Confirming, step(OrderStatus.Accepted, FulfillmentMethod.PICKUP))
        // A null method takes the pickup steps, where OrderStatus.Delivering reads as ready for
        // pickup.
        assertEquals(PickupProgress.ReadyForPickup, step(OrderStatus.Delivering, null))
        assertEquals(PickupProgress.Preparing, step(OrderStatus.UnsupportedStatus("confirmed", "Confirmed"), FulfillmentMethod.PICKUP))
        // An unmatched status keeps its label in Unknown.
        assertEquals(OrderTrackingType.Unknown("On hold"), step(OrderStatus.UnsupportedStatus("on_hold", "On hold"), FulfillmentMethod.PICKUP))
        assertEquals(OrderTrackingType.Canceled, step(OrderStatus.Canceled, FulfillmentMethod.PICKUP))
        assertNull(step(OrderStatus.Cart, FulfillmentMethod.PICKUP))
    }
}
