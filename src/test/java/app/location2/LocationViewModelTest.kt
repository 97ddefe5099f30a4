package app.location2

import app.auth.BackendHost
import app.auth.BackendHost.Companion.record
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocationViewModelTest {
    /** The location screen asks for a fix once the setting it switches on comes back through the component. */
    @Test
    fun switchingLocationOnAsksForARefresh() {
        val host = BackendHost()
        try {
            val viewModel = host.viewModel(LocationViewModel::class.java)
            val refreshRequests = viewModel.errorEventsFlow.record()

            // The repository's setting events have no replay and the view model subscribes on the io
            // dispatcher: the setting is sent again until one arrives (repeats are not distinct).
            BackendHost.waitUntil { viewModel.setLocationSetting(true); refreshRequests.isNotEmpty() }

            assertEquals(listOf(true), refreshRequests)
        } finally {
            host.stop()
        }
    }
}
