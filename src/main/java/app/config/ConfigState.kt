package app.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * A snapshot handed out after each remote config fetch.
 */
class ConfigState(val remoteConfig: FirebaseRemoteConfig)
