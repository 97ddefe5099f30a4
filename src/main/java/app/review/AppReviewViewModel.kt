package app.review

import androidx.lifecycle.viewModelScope
import app.dispatch.DispatchersProvider
import app.state3.UiStateViewModel
import app.usecase.AppPreferencesUseCase
import app.usecase.UpdateAppPreferencesUseCase
import app.util.isNotFalse
import util.toEpochMillis
import com.dalnotec.template.core.model.AppPreferencesModel
import java.time.LocalDateTime
import java.util.Optional
import logging.AppLogger
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn

/**
 * ViewModel that watches stored app preferences, bumps the app-open or successful-order count on
 * each update, decides whether the feedback sheet is due, and writes the new count and any pruned
 * timestamps back through the update use case.
 */
class AppReviewViewModel(
    private val feedbackConfig: Optional<FeedbackConfig>,
    private val dispatchersProvider: DispatchersProvider,
    private val getAppPreferencesUseCase: AppPreferencesUseCase,
    private val updateAppPreferencesUseCase: UpdateAppPreferencesUseCase,
) : UiStateViewModel() {

    companion object {
        /**
         * Cap on stored shown timestamps; with four surviving entries after a show, only the
         * newest three are kept.
         */
        private const val MAX_TIMESTAMP_COUNT = 3
    }

    /**
     * Set on the first observeAppOpens call so that later calls return early instead of starting
     * another collection.
     */
    private var started = false

    /** Saves the new app-open count together with the shown timestamps */
    private fun appOpensFlow(
        numberOfAppOpens: Int,
        shownTimestamps: Set<String>?
    ) = UpdateAppPreferencesUseCase.Input(
        numberOfAppOpens = numberOfAppOpens,
        feedbackSheetShownTimestamps = shownTimestamps
    ).let { updateAppPreferencesUseCase.execute(it) }

    /** Saves the new successful-order count together with the shown timestamps */
    private fun successfulOrdersFlow(
        numberOfOrders: Int,
        shownTimestamps: Set<String>?
    ) = UpdateAppPreferencesUseCase.Input(
        numberOfSuccessfulOrders = numberOfOrders,
        feedbackSheetShownTimestamps = shownTimestamps
    )
        .let { updateAppPreferencesUseCase.execute(it) }

    /**
     * Drops timestamps older than the hard limit; if the sheet may be shown again,
     * signals it and records the current time. Returns the newest few timestamps.
     */
    suspend fun pruneShownTimestamps(
        shownTimestamps: Set<String>,
        config: FeedbackConfig
    ): Set<String> {
        // Read once so the age checks and the stored new timestamp all use the same instant.
        val now = LocalDateTime.now()
        val nowInMillis = now.toEpochMillis()
        val bufferTime = config.feedbackSheetShownBufferTimeDuration
        val hardLimitTime = config.feedbackSheetShownHardLimitTimeDuration
        val hardLimitTimes = config.numberOfHardLimitToShowFeedbackSheet
        // Entries that do not parse as Long are dropped, and so are entries older than the hard
        // limit. For example, with a 30-day limit, a stamp 40 days old is removed and one 10 days
        // old stays.
        val withinFeedbackLimit = shownTimestamps
            .mapNotNull { it.toLongOrNull() }
            .filter { stampedMillis ->
                nowInMillis.minus(stampedMillis).toDuration(DurationUnit.MILLISECONDS) <= hardLimitTime
            }.sortedDescending()
        // The buffer check uses the newest remaining entry. With
        // nothing inside the hard limit it is null, and isNotFalse decides that case. The sheet
        // also needs fewer stored shows than numberOfHardLimitToShowFeedbackSheet.
        var showFeedbackSheet = withinFeedbackLimit
            .firstOrNull()
            ?.let { firstInQueueMillis ->
                nowInMillis.minus(firstInQueueMillis).toDuration(DurationUnit.MILLISECONDS) >= bufferTime
            }.isNotFalse() && withinFeedbackLimit.size < hardLimitTimes
        // The list is sorted newest first, so now survives the cap. For example, [a, b, c] stored
        // oldest first becomes [now, c, b].
        val updated = withinFeedbackLimit.toMutableList().apply {
            if (showFeedbackSheet) {
                // MutableSharedFlow with no replay or buffer: emit suspends until current
                // subscribers take the value, and it is lost if nobody is collecting
                // feedbackEventsFlow at this moment.
                feedbackEvents.emit(Unit)
                add(nowInMillis)
            }
        }.sortedDescending().take(MAX_TIMESTAMP_COUNT).map { "$it" }
        // Stored as strings of epoch millis, the same form parsed by toLongOrNull above.
        return updated.toSet()
    }

    /**
     * Backing flow for feedbackEventsFlow; it has no replay, so a collector that subscribes later
     * misses earlier events.
     */
    private val feedbackEvents = MutableSharedFlow<Unit>()
    val feedbackEventsFlow: SharedFlow<Unit> = feedbackEvents.asSharedFlow()

    /**
     * Each preference emission is turned into a new open count plus optional timestamps, then
     * written. flatMapConcat runs the writes one at a time. catch swallows any error, which ends
     * this collection. flowOn moves upstream work to the IO dispatcher.
     */
    fun observeAppOpens() {
        if (started) return
        started = true
        AppOpensFlow(
            getAppPreferencesUseCase.observe(),
            viewModel = this@AppReviewViewModel,
        ).flatMapConcat {
            appOpensFlow(it.first, it.second)
        }.catch { }.flowOn(dispatchersProvider.io()).launchIn(viewModelScope)
    }

    /**
     * Same pipeline as observeAppOpens, driven by the successful-order count.
     */
    fun observeSuccessfulOrders() {
        SuccessfulOrdersFlow(
            getAppPreferencesUseCase.observe(),
            viewModel = this@AppReviewViewModel,
        ).flatMapConcat {
            successfulOrdersFlow(it.first, it.second)
        }.catch { }.flowOn(dispatchersProvider.io()).launchIn(viewModelScope)
    }

    /**
     * Sends only the rated flag; the other Input fields keep whatever defaults the use case
     * defines.
     */
    fun updateRated(rated: Boolean) {
        updateAppPreferencesUseCase.execute(
            UpdateAppPreferencesUseCase.Input(
                hasFeedbackSheetBeenRated = rated,
            )
        ).catch { }.flowOn(dispatchersProvider.io()).launchIn(viewModelScope)
    }

    class AppOpensFlow(
        private val flow: Flow<AppPreferencesModel>,
        private val viewModel: AppReviewViewModel,
    ) : Flow<Pair<Int, Set<String>?>> {

        class AppOpensCollector(
            private val collector: FlowCollector<Pair<Int, Set<String>?>>,
            private val viewModel: AppReviewViewModel,
        ) : FlowCollector<AppPreferencesModel> {

            override suspend fun emit(value: AppPreferencesModel) {
                AppLogger.debug("AppReview: $value")
                // Example: with numberOfAppOpensToShowFeedbackSheet = 5 and 4 stored opens, the
                // new count is 5 and 5 rem 5 == 0. The sheet is then considered only if there are
                // no successful orders yet and it has not been rated.
                val newOpenCount = value.numberOfAppOpens + 1
                val showSheet = newOpenCount.rem(
                    viewModel.feedbackConfig.get().numberOfAppOpensToShowFeedbackSheet
                ) == 0 && value.numberOfSuccessfulOrders == 0
                        && !value.hasFeedbackSheetBeenRated
                // Timestamps are pruned, and the sheet possibly signalled, only when showSheet
                // holds; otherwise null is passed on with the count.
                val latestShownTimestamps = when (showSheet) {
                    false -> null
                    true -> viewModel.pruneShownTimestamps(
                        value.feedbackSheetShownTimestamps, viewModel.feedbackConfig.get(),
                    )
                }
                // The count is always passed on, so every upstream emission leads to one
                // preferences write.
                collector.emit(newOpenCount to latestShownTimestamps)
            }
        }

        override suspend fun collect(collector: FlowCollector<Pair<Int, Set<String>?>>) {
            // Wraps the downstream collector so that each upstream AppPreferencesModel goes
            // through AppOpensCollector.emit.
            flow.collect(AppOpensCollector(collector, viewModel))
        }
    }

    class SuccessfulOrdersFlow(
        private val flow: Flow<AppPreferencesModel>,
        private val viewModel: AppReviewViewModel,
    ) : Flow<Pair<Int, Set<String>?>> {

        class SuccessfulOrdersCollector(
            private val collector: FlowCollector<Pair<Int, Set<String>?>>,
            private val viewModel: AppReviewViewModel,
        ) : FlowCollector<AppPreferencesModel> {

            override suspend fun emit(value: AppPreferencesModel) {
                AppLogger.debug("AppReview: $value")
                // The incoming value counts orders before this one, so one is added.
                val successfulOrders = value.numberOfSuccessfulOrders + 1
                val firstOrders = viewModel.feedbackConfig.get()
                    .numberOfFirstSuccessfulOrdersToShowReviewModal
                val first = successfulOrders == firstOrders
                // Example: first = 1 and next = 3 gives prompts at counts 1, 4, 7 and so on, since
                // 4 - 1 = 3 and 3 mod 3 == 0. The > check keeps counts below first from matching.
                val thereafter = successfulOrders > firstOrders && (successfulOrders - firstOrders).mod(
                    viewModel.feedbackConfig.get().numberOfNextSuccessfulOrdersToShowReviewModal
                ) == 0
                // Once the sheet has been rated, no timestamps are pruned or written, whatever the
                // order count.
                val latestShownTimestamps = if (value.hasFeedbackSheetBeenRated) {
                    null
                } else when (first || thereafter) {
                    false -> null
                    true -> viewModel.pruneShownTimestamps(
                        value.feedbackSheetShownTimestamps, viewModel.feedbackConfig.get(),
                    )
                }
                // Emitted for every update, whether or not the sheet was due.
                collector.emit(successfulOrders to latestShownTimestamps)
            }
        }

        override suspend fun collect(collector: FlowCollector<Pair<Int, Set<String>?>>) {
            // Routes each upstream preferences value through SuccessfulOrdersCollector.emit.
            flow.collect(SuccessfulOrdersCollector(collector, viewModel))
        }
    }
}
