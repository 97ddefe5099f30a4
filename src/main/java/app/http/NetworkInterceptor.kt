package app.http

import android.content.Context

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that passes every request through unchanged.
 */
class NetworkInterceptor private constructor(builder: Builder) :
    Interceptor {

    /**
     * Convenience builder class for [NetworkInterceptor].
     */
    class Builder(private val context: Context) {

        /**
         * Accepts a caching flag; it has no effect on the built interceptor.
         */
        fun setEnabled(enabled: Boolean): Builder {
            // Returns the same builder for chaining.
            return this
        }

        /**
         * Accepts a [CacheConfig]; it has no effect on the built interceptor.
         */
        fun setConfig(collector: CacheConfig): Builder {
            return this
        }

        /**
         * Creates an instance of [NetworkInterceptor] from this builder.
         */
        fun build(): NetworkInterceptor {
            return NetworkInterceptor(this)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // Forwards the request as received and returns the response as is; builder settings are
        // never read here, so nothing is cached or rewritten.
        return chain.proceed(chain.request())
    }
}
