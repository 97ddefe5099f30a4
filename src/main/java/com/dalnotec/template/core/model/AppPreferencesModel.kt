package com.dalnotec.template.core.model

/**
 * The stored app preferences, with defaults already applied to absent keys.
 */
data class AppPreferencesModel(
    val isFirstTimeLaunch: Boolean,
    val isFirstTimeMapOpen: Boolean,
    val isLocationPermissionDeniedPermanently: Boolean,
    val isNotificationPermissionShown: Boolean,
    val skippedAppRecommendedVersion: String,
    val numberOfAppOpens: Int,
    val numberOfSuccessfulOrders: Int,
    val feedbackSheetShownTimestamps: Set<String>,
    val hasFeedbackSheetBeenRated: Boolean,
    val analyticsOrderSource: AnalyticsOrderSourceParam,
    val analyticsOrderAgainEntryPoint: AnalyticsOrderAgainEntryPointParam,
)
