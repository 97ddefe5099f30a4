package com.rensavel

import analytics.AppsFlyerTracker
import app.logging.PriorityFilteredTree
import app.resources.InjectingApplication
import com.google.firebase.FirebaseApp
import com.jalbevik.androidmobileconsentsdk.TASharedInstance
import com.qualtrics.digital.Qualtrics
import java.util.Properties
import javax.inject.Inject
import timber.log.Timber

class MainApplication : InjectingApplication() {
    // Filled by ApplicationConfigurator before super.onCreate runs.
    @Inject lateinit var apiConfigProperties: Properties

    override fun onCreate() {
        // FirebaseInitProvider does this before onCreate on a device; a host that starts no
        // content providers gets the default Firebase app here.
        FirebaseApp.initializeApp(this)
        super.onCreate()
        Timber.plant(PriorityFilteredTree())
        AppsFlyerTracker.getInstance().initialize(this, apiConfigProperties.getProperty("APPSFLYER_DEV_KEY", ""), false)
        TASharedInstance.initSdk(this)
        TASharedInstance.sdkInstance.start(apiConfigProperties.getProperty("CONSENT_DOMAIN", ""))
        Qualtrics.instance().initializeProject(
            apiConfigProperties.getProperty("QUALTRICS_BRAND_ID", ""), apiConfigProperties.getProperty("QUALTRICS_PROJECT_ID", ""))
    }
}
