package app.review

import kotlin.time.Duration
import kotlin.time.Duration.Companion.days

/**
 * This class checks no values, so zero or negative counts and durations pass through as given.
 */
data class FeedbackConfig(
    val numberOfFirstSuccessfulOrdersToShowReviewModal: Int,
    val numberOfNextSuccessfulOrdersToShowReviewModal: Int,
    val numberOfAppOpensToShowFeedbackSheet: Int,
    val numberOfHardLimitToShowFeedbackSheet: Int,
    val feedbackSheetShownBufferTimeDuration: Duration,
    val feedbackSheetShownHardLimitTimeDuration: Duration
) {
    companion object {
        /**
         * The settings that the app binds, chosen here since nothing else provides any: the sheet on
         * every 5th app open before any order, the review prompt on the 3rd successful order and
         * every 5th after it, at most 3 shows within a year and at least 30 days apart.
         */
        val Default = FeedbackConfig(
            numberOfFirstSuccessfulOrdersToShowReviewModal = 3,
            numberOfNextSuccessfulOrdersToShowReviewModal = 5,
            numberOfAppOpensToShowFeedbackSheet = 5,
            numberOfHardLimitToShowFeedbackSheet = 3,
            feedbackSheetShownBufferTimeDuration = 30.days,
            feedbackSheetShownHardLimitTimeDuration = 365.days,
        )
    }
}
