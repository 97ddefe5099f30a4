/*
 * Keeps a country code string in a Preferences DataStore and, when it is set, moves the app locale
 * to that country. observeCountryCode maps the stored preferences to the code. A read IOException
 * is swapped for empty preferences, so observers get null instead of losing the stream.
 * setCountryCode returns a cold flow that writes the key, then emits Unit once. Its completion
 * step rebuilds the locale in the given coroutine context.
 */
package app.data.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.dispatch.AppLocale
import app.repository.CountryCodeRepositoryContract
import java.io.IOException
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.withContext
import logging.AppLogger

class CountryCodeRepository(
    private val networkConfigPreferencesDataStore: DataStore<Preferences>
) : CountryCodeRepositoryContract {

    private object CountryCodeKeys {
        val COUNTRY_CODE_KEY = stringPreferencesKey("COUNTRY_CODE")
    }

    override fun observeCountryCode(): Flow<String?> =
        networkConfigPreferencesDataStore.data.catch { ex ->
            if (ex is IOException) {
                // Emitting empty preferences makes the key lookup below yield null instead of
                // ending the flow.
                emit(emptyPreferences())
            } else {
                AppLogger.d(ex)
                // Any other error is logged and rethrown, which terminates the collector's flow.
                throw ex
            }
        }.map {
            // Null whenever the key has never been written.
            it[CountryCodeKeys.COUNTRY_CODE_KEY]
        }

    override fun setCountryCode(
        countryCode: String,
        setCurrentLocaleCoroutineContext: CoroutineContext
    ): Flow<Unit> {
        // Nothing is written until the returned flow is collected.
        return flow {
            networkConfigPreferencesDataStore.edit {
                it[CountryCodeKeys.COUNTRY_CODE_KEY] = countryCode
            }
            emit(Unit)
        }.catch { e ->
            AppLogger.d(e)
            // Rethrowing after logging lets the caller see the failure, and onCompletion below
            // still runs.
            throw e
        }.onCompletion {
            // Runs whether or not saving succeeded: keep the language, switch the country.
            withContext(setCurrentLocaleCoroutineContext) {
                // Only the country part changes: with a current locale of fr-FR and countryCode
                // "CA" the result is fr-CA.
                AppLocale.setCurrentLocale(
                    Locale(AppLocale.getCurrentLocale().language, countryCode)
                )
            }
        }
    }

}
