/*
 * Turns any HTTP 204 response into a thrown NoContentResponseException, closing the response first
 * so its connection is released. Every other status is returned unchanged.
 */
package app.network.interceptors

import com.dalnotec.template.core.model.NoContentResponseException
import okhttp3.Interceptor
import okhttp3.Response

class NoContentInterceptor : Interceptor {
    @Throws(NoContentResponseException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code == 204) {
            response.close()
            throw NoContentResponseException
        }
        return response
    }
}
