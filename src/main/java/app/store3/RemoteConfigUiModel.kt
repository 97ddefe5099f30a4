/*
 * Carries on/off switches for promotions, pickup, the guest experience, app rating and game
 * campaign features, plus the minimum required and recommended version strings.
 */
package app.store3

data class RemoteConfigUiModel(
    val isPromotionEnabled: Boolean,
    val isPickupEnabled: Boolean,
    val isGuestExperienceEnabled: Boolean,
    val isAppRatingEnabled: Boolean,
    val isGameCampaignEnabled: Boolean,
    val isGameCampaignWidgetEnabled: Boolean,
    val minRequiredVersion: String,
    val minRecommendedVersion: String,
)
