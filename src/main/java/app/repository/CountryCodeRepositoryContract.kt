package app.repository

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow

interface CountryCodeRepositoryContract {
    fun observeCountryCode(): Flow<String?>

    fun setCountryCode(countryCode: String, setCurrentLocaleCoroutineContext: CoroutineContext): Flow<Unit>
}
