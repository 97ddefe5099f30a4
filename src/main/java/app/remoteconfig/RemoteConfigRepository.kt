/*
 * Applies fetch settings and defaults at construction and exposes a flow of ConfigState snapshots.
 * Collecting starts a fetch-and-activate and emits a snapshot when it completes; with listen set,
 * each real-time update repeats that. Every emission also overwrites configState, and errors are
 * logged and rethrown to the collector.
 */
package app.remoteconfig

import app.config.ConfigState
import app.extensions.AnalyticsSource
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import logging.AppLogger
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch

internal class RemoteConfigRepository(
  defaultsResId: Int,
  fetchTimeout: Long?,
  minimumFetchInterval: Long?
) : ConfigRepository {

  private val remoteConfig = AnalyticsSource.remoteConfig

  init {
    remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
      // Null keeps the SDK's own value for that setting.
      if (minimumFetchInterval != null) {
        this.minimumFetchIntervalInSeconds = minimumFetchInterval
      }
      if (fetchTimeout != null) {
        this.fetchTimeoutInSeconds = fetchTimeout
      }
    })
    remoteConfig.setDefaultsAsync(defaultsResId)
  }

  /**
   * Initial snapshot, built before any fetch started here completes.
   */
  private val configState = MutableStateFlow(ConfigState(remoteConfig))

  override fun observeConfig(listen: Boolean): Flow<ConfigState> = callbackFlow {
    // The listener fires on failure too, so the currently active values are still emitted.
    remoteConfig.fetchAndActivate().addOnCompleteListener {
      onConfigFetched()
    }
    val configRegistration = if (listen) remoteConfig.addOnConfigUpdateListener(
      object : ConfigUpdateListener {
        override fun onUpdate(configUpdate: ConfigUpdate) {
          remoteConfig.fetchAndActivate().addOnCompleteListener {
            onFetchComplete()
          }
        }

        // Ends the flow with e, which the catch below logs and rethrows.
        override fun onError(e: FirebaseRemoteConfigException) {
          close(e)
        }
      }
    ) else null
    // Holds the flow open until the collector cancels, then removes any update listener.
    awaitClose {
      configRegistration?.remove()
    }
  }.catch { error ->
    AppLogger.e(error)
    throw error
  }

  private fun ProducerScope<ConfigState>.onConfigFetched() {
    val newState = ConfigState(remoteConfig)
    configState.value = newState
    // Blocks this callback thread while the channel buffer is full.
    trySendBlocking(newState)
  }

  private fun ProducerScope<ConfigState>.onFetchComplete() {
    val newState = ConfigState(remoteConfig)
    configState.value = newState
    trySendBlocking(newState)
  }
}
