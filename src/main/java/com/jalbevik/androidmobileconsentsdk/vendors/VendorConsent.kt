/*
 * Holds one vendor's consent value as an immutable domain and consent string pair.
 */
package com.jalbevik.androidmobileconsentsdk.vendors

class VendorConsent constructor(domain: String, consent: String) {
    val domain: String
    val consent: String
    init{
        this.domain = domain
        this.consent = consent
    }
}
