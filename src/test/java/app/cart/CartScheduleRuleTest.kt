/*
 * Builds a pickup cart around a given schedule and reads isScheduledInFuture: ASAP and a slot two
 * hours ahead are valid, while a slot five minutes in the past is not.
 */
package app.cart

import app.store3.CartUiModel
import app.store3.FulfillmentOption
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.OrderScheduleModel
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test

class CartScheduleRuleTest {
    private fun cart(schedule: OrderScheduleModel) =
        CartUiModel("cart", emptyList(), null, null, FulfillmentOption.Pickup(FulfillmentMethod.PICKUP, null, schedule, null, null))

    /**
     * The slot is split into the date and time that OrderScheduleModel.Scheduled holds.
     */
    private fun scheduled(at: LocalDateTime) = OrderScheduleModel.Scheduled(at.toLocalDate(), at.toLocalTime())

    @Test
    fun onlyAScheduledSlotInThePastMakesTheCartScheduleInvalid() {
        val now = LocalDateTime.now()

        assertEquals(
            listOf(true, true, false),
            listOf(OrderScheduleModel.Asap, scheduled(now.plusHours(2)), scheduled(now.minusMinutes(5))).map { cart(it).isScheduledInFuture },
        )
    }
}
