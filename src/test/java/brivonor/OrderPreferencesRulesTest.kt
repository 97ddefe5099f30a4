/*
 * Drives the location and home view models through a BackendHost to check two order-preference
 * rules. First, a store without the chosen fulfillment method flags it and proposes the first
 * method it offers. Second, a picked or saved schedule slot survives a reload of the store's
 * slots. awaitSchedules records the view model's state map, runs an action, and waits until a
 * Loading entry has appeared and then gone. One test shifts the default time zone, and stop()
 * restores it before stopping the host.
 */
package brivonor

import app.auth.BackendHost
import app.auth.BackendHost.Companion.record
import app.cart.HomeViewModel
import app.state3.UiState
import app.state3.UiStateViewModel
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.OrderScheduleModel
import com.dalnotec.template.core.model.StoreDetailModel
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rules of the order preferences: the method a store offers, and the slot kept across slot loads. */
@RunWith(RobolectricTestRunner::class)
class OrderPreferencesRulesTest {
    private val host = BackendHost()
    /**
     * The slot is tomorrow at noon.
     */
    private val slot = OrderScheduleModel.Scheduled(LocalDate.now().plusDays(1), LocalTime.NOON)

    /**
     * Captured at construction so stop() can restore it after a test changes the zone.
     */
    private val defaultZone = TimeZone.getDefault()

    @After
    fun stop() {
        TimeZone.setDefault(defaultZone)
        host.stop()
    }

    /**
     * Only the id and the offered methods vary; every other constructor argument is fixed.
     */
    private fun store(id: String, vararg methods: FulfillmentMethod) =
        StoreDetailModel(null, methods.toList(), id, true, null, null, null, null, null, null, null, null, null, null, null, null)

    /** Runs [start] and waits for the schedule load it starts to finish. */
    private fun UiStateViewModel.awaitSchedules(start: () -> Unit) {
        // Recording starts before start() so that a Loading state that appears and clears quickly
        // is still seen. Waiting only for the absence of Loading could pass before the load had
        // even begun.
        val states = state.record()
        start()
        BackendHost.waitUntil { states.any { UiState.Loading in it.values } && UiState.Loading !in state.value.values }
    }

    @Test
    fun aStoreWithoutTheChosenMethodProposesTheFirstItOffers() {
        val viewModel = host.viewModel(ChooseLocationViewModel::class.java)
        viewModel.selectStore(store("s-2", FulfillmentMethod.PICKUP, FulfillmentMethod.CURBSIDE))
        viewModel.updateSelectedFulfillmentMethod(FulfillmentMethod.DELIVERY)

        viewModel.saveChanges()
        // saveChanges works asynchronously, so the test waits for the unavailable flag before
        // checking the proposed method.
        BackendHost.waitUntil { viewModel.isFulfillmentUnavailable.value }

        assertTrue(viewModel.isFulfillmentUnavailable.value)
        assertEquals(FulfillmentMethod.PICKUP, viewModel.requestedFulfillmentMethod.value)
    }

    @Test
    fun aPickedSlotOfTheFirstSlotsDayIsKeptWhenTheSlotsReload() {
        // The slots run from the backend's clock to midnight: a zone where it is past noon leaves several today.
        val utcHour = LocalTime.now(ZoneOffset.UTC).hour
        // Picks a whole-hour offset from -11 to +12 that puts local time in the noon hour. For
        // example, at 03 UTC it gives +9, and at 20 UTC it gives -8.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(Math.floorMod(12 - utcHour + 11, 24) - 11)))
        val viewModel = host.viewModel(ChooseLocationViewModel::class.java)
        viewModel.updateSelectedFulfillmentMethod(FulfillmentMethod.PICKUP)
        viewModel.awaitSchedules { viewModel.selectStore(store("s-1")) }

        // Index 1 takes the second Scheduled entry, which is a slot on the first slots day given
        // the zone set above.
        val today = viewModel.orderSchedules.value.filterIsInstance<OrderScheduleModel.Scheduled>()[1]
        viewModel.updateOrderSchedule(today)
        // Refresh reloads the slots, and the slot picked before it must still be selected
        // afterwards.
        viewModel.awaitSchedules { viewModel.refresh() }

        assertEquals(today, viewModel.selectedOrderSchedule.value)
    }

    @Test
    fun aSlotSavedWithANewStoreStaysAfterThatStoresSlotsLoad() {
        val home = host.viewModel(HomeViewModel::class.java)
        home.selectFulfillmentMethod(FulfillmentMethod.PICKUP)
        home.awaitSchedules { home.onStoreSelected(store("s-1")) }

        // The store change and the new slot are both made before the new store's slots finish
        // loading, so that load must not overwrite the saved slot.
        home.awaitSchedules {
            home.updateFulfillmentStore(store("s-4"))
            home.setOrderSchedule(slot)
        }

        assertEquals("s-4" to slot, home.selectedStoreStateFlow.value?.let { it.store?.id to it.orderSchedule })
    }
}
