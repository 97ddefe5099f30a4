package com.jalbevik.androidmobileconsentsdk

import android.content.Context

object TASharedInstance {

    private var instance: TrustArc? = null

    /**
     * This method initializes the global variable for the Android Consent SDK.
     *
     * @param context Android context passed to the SDK
     */
    fun initSdk(context: Context, sdkMode: SdkMode = SdkMode.Standard, onGoogleConsent: ((GoogleConsentsScope) -> Unit)? = null) {
        // Calling this again replaces the previous instance rather than reusing it.
        instance = TrustArc(context, sdkMode, onGoogleConsent)
    }

    /**
     * The class to be used by the SDK user to perform SDK level operations
     *
     * @throws IllegalStateException if the SDK is not initialized
     */
    var sdkInstance: TrustArc
        get() = instance ?: throw IllegalStateException("SDK not initialized")
        set(trustArc) {
            instance = trustArc
        }

    /**
     * Check this before reading sdkInstance, whose getter throws until initSdk or the setter has
     * run.
     */
    val isSdkInitialized: Boolean
        get() = instance != null
}
