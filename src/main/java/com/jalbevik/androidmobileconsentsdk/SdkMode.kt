package com.jalbevik.androidmobileconsentsdk

/**
 * How the consent manager runs: plain consents, or consents that also keep the IAB TCF v2.2
 * strings. Passed to the consent activity as a serializable extra.
 */
enum class SdkMode {
    Standard,
    IabTCFv_2_2,
}
