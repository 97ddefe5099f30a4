package start

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import app.typography.toScheduleSummary
import com.dalnotec.template.core.model.OrderScheduleModel
import java.time.LocalDate
import java.time.LocalTime
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Order preferences from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShopJobsTest {
    @get:Rule
    val app = AppOnDevice()

    @Test
    fun pickupAtAnotherStoreAtAPickedSlotShowsInTheHeader() {
        app.toHome()
        val slot = OrderScheduleModel.Scheduled(LocalDate.now().plusDays(1), LocalTime.of(10, 0)).toScheduleSummary(app.context, null)
        app.tap("6750 Ayala Ave")
        app.tap("Take out counter")
        app.tap("Kapitolyo")
        app.waitForText("Pickup from")
        // The picked store's slots load (its schedule moves to the first one) before the user picks a slot.
        runCatching { app.waitFor("the store's slots", 2_000) { false } }
        app.tap("Today, ASAP")
        app.compose.onNode(hasScrollAction()).performScrollToNode(hasText(slot))
        app.tap(slot)
        app.tap("Save changes")

        app.waitForText("Pickup, $slot")
        // The new store's slots load after the save; the picked slot stays.
        runCatching { app.waitFor("the store's slots", 3_000) { false } }
        assertTrue(app.shows("Pickup, $slot") && app.shows("Kapitolyo"))
    }
}
