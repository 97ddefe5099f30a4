/*
 * Declares the Retrofit suspend call that fetches the supported-countries list.
 */
package network.api

import com.dalnotec.template.core.network.response.SupportedCountryListResponse

import retrofit2.http.GET

interface CountryApi {
    @GET("v1/supported-countries")
    suspend fun getSupportedCountries(): SupportedCountryListResponse
}
