package com.jalbevik.androidmobileconsentsdk

/**
 * Scoped [GoogleConsents]. Each attribute contains a boolean value indicating whether the user has consented to
 * the said google consent scope, or null
 */
data class GoogleConsentsScope(
    val grantedAdStorage: Boolean?,
    val grantedAnalyticsStorage: Boolean?,
    val grantedAdUserData: Boolean?,
    val grantedAdPersonalization: Boolean?
)
