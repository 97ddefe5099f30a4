package app.review

import kotlin.time.Duration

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
)
