package app.repository

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

/**
 * The country the user picked, which selects the API's country path segment. Implemented by
 * [app.data.repository.CountryCodeRepository].
 */
interface CountryCodeRepositoryContract {
    /** The stored country code, or null before one is picked. */
    fun observeCountryCode(): Flow<String?>

    /** Stores the code; the app's locale switches to that country in [setCurrentLocaleCoroutineContext]. */
    fun setCountryCode(countryCode: String, setCurrentLocaleCoroutineContext: CoroutineContext): Flow<Unit>

    /** [setCountryCode] for callers without a context of their own: the locale switches on the main thread. */
    fun observe(countryCode: String): Flow<Unit> = setCountryCode(countryCode, Dispatchers.Main)
}
