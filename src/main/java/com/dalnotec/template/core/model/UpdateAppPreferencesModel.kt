/*
 * Groups app preference values in one data class: launch flags, permission states, counters,
 * feedback history and analytics order sources.
 */
package com.dalnotec.template.core.model

/**
 * Every property defaults to null, so a caller can name only the values it wants to supply.
 */
data class UpdateAppPreferencesModel(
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
        val analyticsOrderAgainEntryPoint: AnalyticsOrderAgainEntryPointParam? = null,
)
