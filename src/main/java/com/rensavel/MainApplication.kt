package com.rensavel

import app.resources.InjectingApplication
import java.util.Properties
import javax.inject.Inject

class MainApplication : InjectingApplication() {
    // Filled by ApplicationConfigurator before super.onCreate runs.
    @Inject lateinit var apiConfigProperties: Properties
}
