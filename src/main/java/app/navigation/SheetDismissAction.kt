/*
 * Despite its name, the only thing this function does is ask the review view model to start
 * observing app opens.
 */
package app.navigation

import app.review.AppReviewViewModel

internal fun sheetDismissAction(
    appReviewViewModel: AppReviewViewModel,
) {
    appReviewViewModel.observeAppOpens()
}
