/*
 * Rewrites request URLs whose encoded path contains the [brandCode] or [countryCode] placeholders,
 * inserting the lowercased brand code and the stored country code. Requests without placeholders
 * go through untouched.
 */
package app.network.interceptors

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import app.repository.CountryCodeRepositoryContract

class UrlTemplateInterceptor(
    private val brandCode: String,
    private val networkConfigPreferencesRepository: CountryCodeRepositoryContract,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val originEncodedPath = originRequest.url.encodedPath

        // Fills the [brandCode] and [countryCode] placeholders of the path
        if (originEncodedPath.contains("[brandCode]") || originEncodedPath.contains("[countryCode]")) {
            val mainBaseUrl = originRequest.url.toString().substringBefore(originEncodedPath)
            val mainPathUrl = originEncodedPath
            val mainQueryParamsUrl = originRequest.url.encodedQuery?.let { "?$it" } ?: ""
            // The calling thread blocks for the first emission. A null or missing country code
            // falls back to "global".
            val countryCode =
                runBlocking { networkConfigPreferencesRepository.observeCountryCode().firstOrNull() }?.lowercase()
                    ?: "global"

            val completeFinalUrl =
                mainBaseUrl + mainPathUrl.replace("[brandCode]", brandCode.lowercase())
                    .replace("[countryCode]", countryCode) + mainQueryParamsUrl

            val request =
                originRequest.newBuilder()
                    .url(completeFinalUrl)
                    .build()

            return chain.proceed(request)
        }

        return chain.proceed(originRequest)
    }
}
