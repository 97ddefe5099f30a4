/*
 * Keeps two user settings, a manual promotion code and a soft-launch dialog flag, in a Preferences
 * DataStore and exposes them as Flows. Reads turn an IOException into empty preferences, so a
 * failed read gives the default value rather than ending the stream. Each write returns a cold
 * Flow that runs its edit only when collected, then emits Unit once. Both reads and writes find
 * their data through the keys held in PreferenceKeys.
 */
package app.preferences2

import logging.AppLogger
import app.util.isNotFalse
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import java.io.IOException

class UserPreferencesRepository(
    private val userPreferencesDataStore: DataStore<Preferences>,
) : AppRepository {

    /**
     * Declared nullable, but an absent key maps to "", so collectors see "" and never null.
     */
    override val manualPromotionCode: Flow<String?>
        get() = userPreferencesDataStore.data
            .catch { exception ->
                // dataStore.data throws an IOException when an error is encountered when reading data
                if (exception is IOException) {
                    // Emitting empty preferences lets the map below produce its default instead of
                    // passing the read error on.
                    emit(emptyPreferences())
                } else {
                    AppLogger.e(exception)
                    throw exception
                }
            }
            .map { preferences ->
                preferences[PreferenceKeys.manualPromotionCodeKey] ?: ""
            }

    /**
     * Nothing is stored until the caller collects; a failed edit is logged and then rethrown to
     * the collector.
     */
    override fun setManualPromotionCode(manualPromotionCode: String): Flow<Unit> = flow {
        userPreferencesDataStore.edit { preferences ->
            preferences[PreferenceKeys.manualPromotionCodeKey] = manualPromotionCode
        }

        emit(Unit)
    }.catch { exception ->
        AppLogger.e(exception)
        throw exception
    }

    override fun clearManualPromotionCode(): Flow<Unit> = flow {
        userPreferencesDataStore.edit { preferences ->
            preferences.remove(PreferenceKeys.manualPromotionCodeKey)
        }

        emit(Unit)
    }.catch { exception ->
        AppLogger.e(exception)
        throw exception
    }

    /**
     * Unlike the promotion code writes, a failure here is rethrown without being logged.
     */
    override fun setSoftLaunchDialogShown(shown: Boolean): Flow<Unit> = flow {
        userPreferencesDataStore.edit { preferences ->
            preferences[PreferenceKeys.softLaunchDialogKey] = shown
        }

        emit(Unit)
    }

    override val softLaunchDialogShown: Flow<Boolean>
        get() = userPreferencesDataStore.data
            .catch { exception ->
                // dataStore.data throws an IOException when an error is encountered when reading data
                if (exception is IOException) {
                    emit(emptyPreferences())
                } else {
                    // Non-IO errors reach the collector without being logged, unlike the promotion
                    // code read.
                    throw exception
                }
            }
            .map { preferences ->
                val canShowSoftLaunchDialog = preferences[PreferenceKeys.softLaunchDialogKey].isNotFalse()
                canShowSoftLaunchDialog
            }

    object PreferenceKeys {
        /**
         * Stored values are found by these name strings, so renaming one leaves earlier saved data
         * unread.
         */
        private val SHOULD_SHOW_SOFT_LAUNCH_KEY = booleanPreferencesKey(name = "SHOULD_SHOW_SOFT_LAUNCH_NOTIFICATION_DIALOG_AGAIN")
        private val MANUAL_PROMOTION_CODE_KEY = stringPreferencesKey("MANUAL_PROMOTION_CODE")

        val softLaunchDialogKey: Preferences.Key<Boolean>
            get() = SHOULD_SHOW_SOFT_LAUNCH_KEY

        val manualPromotionCodeKey: Preferences.Key<String>
            get() = MANUAL_PROMOTION_CODE_KEY
    }
}
