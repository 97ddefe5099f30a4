package app.status

import com.squareup.moshi.Moshi
import network.converter.JsonQueryConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Factory for creating Retrofit converter factories.
 */
object ConverterFactories {

    /**
     * Creates a [retrofit2.converter.moshi.MoshiConverterFactory] backed by the given [Moshi] instance.
     */
    fun createMoshiConverterFactory(moshi: Moshi): MoshiConverterFactory {
        // Bodies are converted with whatever adapters were registered on the passed Moshi
        // instance.
        return MoshiConverterFactory.create(moshi)
    }

    /**
     * Creates a [JsonQueryConverterFactory] that wraps the given [MoshiConverterFactory].
     */
    fun createJsonQueryConverter(converterFactory: MoshiConverterFactory): JsonQueryConverterFactory {
        // The query converter reuses the given Moshi factory instead of building its own.
        return JsonQueryConverterFactory(converterFactory)
    }
}
