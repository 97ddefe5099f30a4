/*
 * Exposes one preferences DataStore, stored in a file named network_config_preferences, through a
 * Context extension delegate.
 */
package app.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate keeps a single instance per process for this file, so every caller of
 * getNetworkConfigStore gets the same DataStore.
 */
private val Context.networkConfigDataStore by preferencesDataStore(
    name = "network_config_preferences"
)

fun getNetworkConfigStore(context: Context): DataStore<Preferences> {
    return context.networkConfigDataStore
}
