package app.extensions

import v4.AppInstance

/**
 * Returns the shared [AppInstance].
 */
fun AnalyticsSource.getAppInstance(): AppInstance {
    // The receiver is unused; every source gets the result of AppInstance.getInstance().
    return AppInstance.getInstance()
}
