/*
 * Returns an unbuilt Retrofit.Builder, so callers can still add settings before calling build().
 */
package app.status

import network.converter.JsonQueryConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Provides a configured [Retrofit.Builder] instance.
 */
object RetrofitBuilderProvider {

    /**
     * Creates a [Retrofit.Builder] instance with the given configuration.
     */
    fun createRetrofitBuilder(
        baseUrl: String,
        okHttpClient: OkHttpClient,
        converterFactory: MoshiConverterFactory,
        jsonQueryConverter: JsonQueryConverterFactory
    ): Retrofit.Builder {
        // Retrofit tries converter factories in the order they were added, so the Moshi factory is
        // asked before the JSON query converter for each type.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(converterFactory)
            .addConverterFactory(jsonQueryConverter)
            .client(okHttpClient)
    }
}
