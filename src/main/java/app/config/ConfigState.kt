package app.config

import com.dalnotec.template.core.model.RemoteConfigModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * A snapshot handed out after each remote config fetch; its values are read from the activated
 * config, falling back to the defaults.
 */
class ConfigState(val remoteConfig: FirebaseRemoteConfig) : RemoteConfigModel {
    override fun getString(key: String): String = remoteConfig.getString(key)
    override fun getBoolean(key: String): Boolean = remoteConfig.getBoolean(key)
    override fun getDouble(key: String): Double = remoteConfig.getDouble(key)
    override fun getLong(key: String): Long = remoteConfig.getLong(key)
}
