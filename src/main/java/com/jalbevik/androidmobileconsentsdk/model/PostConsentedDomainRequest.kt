package com.jalbevik.androidmobileconsentsdk.model

/**
 * One consent submission, built by the web bridge from the stored device data and the consents
 * the page reports. The submission body carries it under the service's field names.
 */
data class PostConsentedDomainRequest(
    val deviceUUID: String,
    val ipCountry: String,
    val consentPreferences: List<String>,
    val timestamp: String,
    val platform: String,
    val ip: String?,
    val domain: String,
) {
    val consentId: String get() = deviceUUID
    val country: String get() = ipCountry
    val domains: Map<String, List<String>> get() = mapOf(domain to consentPreferences)
    val entryDate: String get() = timestamp
    val os: String get() = platform
    val partialIp: String? get() = ip
    val sdk: String get() = "android"
}
