/*
 * Stamps each request with JSON content headers, platform, app version, user agent and a
 * template-app flag, then sends it. Once the response is back, if New Relic's tracked header names
 * include the correlation id, that header's value is copied from the response into the request
 * headers through reflection.
 */
package app.network.interceptors

import com.newrelic.agent.android.HttpHeaders
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import logging.AppLogger
import useragent.UserAgentProvider

class DefaultHeadersInterceptor(
    private val appVersion: String,
    private val appId: String,
    private val userAgent: UserAgentProvider,
    private val networkClientUserAgent: String,
) : Interceptor {
    // Appends the given response headers to the request's header array through reflection
    private fun forwardCorrelationHeaders(
        response: Response,
        correlationHeaders: List<String>,
    ) {
        try {
            val responseHeaders = response.headers
            val requestHeaders = response.request.headers
            val headers = Headers.Companion
            // Headers stores names and values alternately in this private array, so each
            // correlation name is appended followed by its response value, or an empty string if
            // the response lacks it. The request's Headers instance is changed in place, and any
            // reflection failure is only logged at debug level.
            val namesAndValuesField = Headers::class.java.getDeclaredField("namesAndValues")
            namesAndValuesField.isAccessible = true

            val namesAndValues = (namesAndValuesField.get(requestHeaders) as Array<String>) + correlationHeaders
                .flatMap {
                    listOf(
                        it,
                        responseHeaders[it] ?: "",
                    )
                }.toTypedArray()
            namesAndValuesField.set(requestHeaders, namesAndValues)
        } catch (e: Exception) {
            AppLogger.d(e)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends rather than replaces, so a header the caller already set, such as
        // Accept, is sent twice with both values.
        val okHttpRequest =
            chain.request()
                .newBuilder()
                .addHeader("Accept", "application/json")
                .addHeader("Content-Type", "application/json")
                .addHeader("Jfc-App-Platform", "android")
                .addHeader("Jfc-App-Version", appVersion)
                .addHeader("User-Agent", userAgent.buildUserAgent(networkClientUserAgent))
                .addHeader("Jfc-Global-Template-App", (appId.contains("com.dalnotec.template")).toString())
                .build()
        val response = chain.proceed(okHttpRequest)

        val newRelicHeaders = HttpHeaders.getInstance().getHttpHeaders()
        val correlationHeaders = listOf("jfc-correlation-id",)
        // This runs after chain.proceed, so it alters only the request object attached to the
        // returned response, not the request already sent.
        if (newRelicHeaders.any {
                correlationHeaders.contains(it)
            }
        ) {
            forwardCorrelationHeaders(response, correlationHeaders)
        }
        return response
    }
}
