/*
 * Checks when the review view model emits a feedback event, using preferences stored in a fresh
 * DataStore file for each case. Each case follows the same steps. It writes a preferences model
 * and builds the view model over that repository. It subscribes to feedbackEventsFlow and fires
 * either an app open or a successful order. It then waits until the stored preferences change
 * before reporting whether an event arrived. The cases cover the open counter, the order counter,
 * the rated flag, and the shown timestamps measured against the 7-day buffer and the 90-day hard
 * limit.
 */
package app.review

import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.data.repository.PreferencesRepository
import app.dispatch.DispatchersProvider
import app.testing.awaitValue
import app.usecase.AppPreferencesUseCase
import app.usecase.UpdateAppPreferencesUseCase
import com.dalnotec.template.core.model.UpdateAppPreferencesModel
import java.io.File
import java.time.LocalDateTime
import java.util.Optional
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import util.toEpochMillis

/** When the rating prompt is offered: not on other app opens nor after an order, the first and every Kth later order, within the show limits. */
@RunWith(RobolectricTestRunner::class)
class AppReviewEligibilityTest {
    /**
     * Gives each run a directory for the DataStore files, which is removed after the test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Owns every DataStore created below. SupervisorJob keeps one failing child from cancelling
     * the rest.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Real dispatchers for the view model. Under Robolectric, main runs on the main looper, which
     * is why offered idles that looper.
     */
    private val dispatchers = object : DispatchersProvider {
        override val io: CoroutineDispatcher = Dispatchers.IO
        override val main: CoroutineDispatcher = Dispatchers.Main
        override val default: CoroutineDispatcher = Dispatchers.Default
    }
    /**
     * The assertions below expect this order behaviour: a stored count of 0 or 3 offers the prompt
     * on the next order, and 1 does not. They also expect two shows inside 90 days to block it.
     */
    private val config = FeedbackConfig(
        numberOfFirstSuccessfulOrdersToShowReviewModal = 1,
        numberOfNextSuccessfulOrdersToShowReviewModal = 3,
        numberOfAppOpensToShowFeedbackSheet = 3,
        numberOfHardLimitToShowFeedbackSheet = 2,
        feedbackSheetShownBufferTimeDuration = 7.days,
        feedbackSheetShownHardLimitTimeDuration = 90.days,
    )
    /**
     * Gives each offered call its own file name. DataStore allows only one active instance per
     * file in a process, and a new file also starts each case empty.
     */
    private var files = 0

    /**
     * Cancels the DataStore coroutines so they stop when the test ends.
     */
    @After
    fun stop() = scope.cancel()

    /**
     * Builds an epoch-millis string n days back, the form stored in feedbackSheetShownTimestamps;
     * for example, daysAgo(2) falls inside the 7-day buffer.
     */
    private fun daysAgo(days: Long) = LocalDateTime.now().minusDays(days).toEpochMillis().toString()

    /** Whether the prompt is offered on the next app open (or the next successful order) after [stored]. */
    private fun offered(stored: UpdateAppPreferencesModel, onOrder: Boolean = false): Boolean {
        // A new repository per call, so no case sees another case's counters.
        val repository = PreferencesRepository(
            PreferenceDataStoreFactory.create(scope = scope) { File(folder.root, "app${files++}.preferences_pb") }
        )
        // collect() drains the update flow, so the write has finished before the baseline is read.
        runBlocking { repository.updateAppPreferences(stored).collect() }
        // Baseline snapshot. The wait below ends only when the stored preferences differ from it,
        // so every trigger must write something or the wait times out after 10 seconds.
        val before = runBlocking { repository.appPreferences.first() }
        val viewModel = AppReviewViewModel(Optional.of(config), dispatchers, AppPreferencesUseCase(repository), UpdateAppPreferencesUseCase(repository))
        var shown = false
        // The collector is Unconfined and subscribed before the trigger, so an event emitted while
        // handling the trigger sets shown inline.
        viewModel.feedbackEventsFlow.onEach { shown = true }.launchIn(CoroutineScope(Dispatchers.Unconfined))
        // Lets any work the view model queued on the main looper run before the trigger.
        shadowOf(Looper.getMainLooper()).idle()

        if (onOrder) viewModel.observeSuccessfulOrders() else viewModel.observeAppOpens()
        awaitValue { runBlocking { repository.appPreferences.first() }.takeIf { it != before } }
        return shown
    }

    @Test
    fun thePromptFollowsTheCountersAndTheShowLimits() {
        // Neither of these stored states offers the prompt on an app open.
        assertEquals(false, offered(UpdateAppPreferencesModel(numberOfAppOpens = 3)))
        assertEquals(false, offered(UpdateAppPreferencesModel(numberOfAppOpens = 2, numberOfSuccessfulOrders = 1)))

        // With a stored count of 0, this order is the first one, which matches the first-order
        // threshold of 1.
        assertEquals(true, offered(UpdateAppPreferencesModel(numberOfSuccessfulOrders = 0), onOrder = true))
        assertEquals(false, offered(UpdateAppPreferencesModel(numberOfSuccessfulOrders = 1), onOrder = true))
        assertEquals(true, offered(UpdateAppPreferencesModel(numberOfSuccessfulOrders = 3), onOrder = true))
        // A sheet that has already been rated blocks even the first-order prompt.
        assertEquals(false, offered(UpdateAppPreferencesModel(numberOfSuccessfulOrders = 0, hasFeedbackSheetBeenRated = true), onOrder = true))

        // Shown 2 days ago: within the 7-day buffer. Shown 100 days ago: past the hard limit, so forgotten.
        assertEquals(false, offered(UpdateAppPreferencesModel(numberOfSuccessfulOrders = 0, feedbackSheetShownTimestamps = setOf(daysAgo(2))), onOrder = true))
        assertEquals(true, offered(UpdateAppPreferencesModel(numberOfSuccessfulOrders = 0, feedbackSheetShownTimestamps = setOf(daysAgo(100))), onOrder = true))
        // Two shows within the hard limit reach the limit of two.
        assertEquals(false, offered(UpdateAppPreferencesModel(numberOfSuccessfulOrders = 0, feedbackSheetShownTimestamps = setOf(daysAgo(10), daysAgo(20))), onOrder = true))
    }
}
