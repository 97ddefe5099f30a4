/*
 * Data class bundling four nullable Google consent flags, with value-based equality.
 */
package com.jalbevik.androidmobileconsentsdk

data class GoogleConsents(val grantedAdStorage: Boolean?, val grantedAnalyticsStorage: Boolean?, val grantedAdUserData: Boolean?, val grantedAdPersonalization: Boolean?)
