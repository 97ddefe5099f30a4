package com.dalnotec.template.core.model

/**
 * What the remote config's versions ask of the running app: appVersion is the version to update to,
 * empty for None.
 */
sealed class AppUpdateType(open val appVersion: String) {
    data class Required(override val appVersion: String) : AppUpdateType(appVersion)
    data class Recommended(override val appVersion: String) : AppUpdateType(appVersion)
    data object None : AppUpdateType("")
}
