package com.rensavel

import analytics.AppsFlyerTracker
import app.logging.PriorityFilteredTree
import app.resources.InjectingApplication
import java.util.Properties
import javax.inject.Inject
import timber.log.Timber

class MainApplication : InjectingApplication() {
    // Filled by ApplicationConfigurator before super.onCreate runs.
    @Inject lateinit var apiConfigProperties: Properties

    override fun onCreate() {
        super.onCreate()
        Timber.plant(PriorityFilteredTree())
        AppsFlyerTracker.getInstance().initialize(this, apiConfigProperties.getProperty("APPSFLYER_DEV_KEY", ""), false)
    }
}
