/*
 * Builds an app preferences update from caller-supplied values and hands it to the app preferences
 * repository in one call. The caller sets only the fields it cares about in Input, and the rest
 * stay null.
 */
package app.usecase

import app.repository.AppPreferencesRepository
import com.dalnotec.template.core.model.AnalyticsOrderAgainEntryPointParam
import com.dalnotec.template.core.model.AnalyticsOrderSourceParam
import com.dalnotec.template.core.model.UpdateAppPreferencesModel

class UpdateAppPreferencesUseCase(
    private val appPreferencesRepository: AppPreferencesRepository
) {
    /**
     * Copies each Input field unchanged into the field of the same name in
     * UpdateAppPreferencesModel, nulls included, and returns whatever the repository call returns;
     * a new Input field does nothing until it is also copied here.
     */
    fun execute(input: Input) =
        appPreferencesRepository.updateAppPreferences(
            UpdateAppPreferencesModel(
                isFirstTimeLaunch = input.isFirstTimeLaunch,
                isFirstTimeMapOpen = input.isFirstTimeMapOpen,
                isLocationPermissionDeniedPermanently = input.isLocationPermissionDeniedPermanently,
                isNotificationPermissionShown = input.isNotificationPermissionShown,
                skippedAppRecommendedVersion = input.skippedAppRecommendedVersion,
                numberOfAppOpens = input.numberOfAppOpens,
                numberOfSuccessfulOrders = input.numberOfSuccessfulOrders,
                feedbackSheetShownTimestamps = input.feedbackSheetShownTimestamps,
                hasFeedbackSheetBeenRated = input.hasFeedbackSheetBeenRated,
                analyticsOrderSource = input.analyticsOrderSource,
                analyticsOrderAgainEntryPoint = input.analyticsOrderAgainEntryPoint
            )
        )

    /**
     * Every field defaults to null, so Input(numberOfAppOpens = 3) carries a single value and
     * leaves the other ten fields null.
     */
    data class Input(
        val isFirstTimeLaunch: Boolean? = null,
        val isFirstTimeMapOpen: Boolean? = null,
        val isLocationPermissionDeniedPermanently: Boolean? = null,
        val isNotificationPermissionShown: Boolean? = null,
        val skippedAppRecommendedVersion: String? = null,
        val numberOfAppOpens: Int? = null,
        val numberOfSuccessfulOrders: Int? = null,
        val feedbackSheetShownTimestamps: Set<String>? = null,
        val hasFeedbackSheetBeenRated: Boolean? = null,
        val analyticsOrderSource: AnalyticsOrderSourceParam? = null,
        val analyticsOrderAgainEntryPoint: AnalyticsOrderAgainEntryPointParam? = null
    )
}
