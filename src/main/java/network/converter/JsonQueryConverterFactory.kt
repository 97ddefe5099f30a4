package network.converter

import network.annotation.EnumQuery
import okio.Buffer
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.lang.reflect.Type

/**
 * Turns query values annotated with [EnumQuery] into strings through the given Moshi factory, so an
 * enum goes out under its JSON name: FulfillmentMethod.DRIVE_THRU becomes "driveThru". Other
 * parameters are left to Retrofit's default toString().
 */
class JsonQueryConverterFactory(
    private val moshiConverterFactory: MoshiConverterFactory,
) : Converter.Factory() {

    override fun stringConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, String>? {
        if (annotations.none { it is EnumQuery }) return null
        @Suppress("UNCHECKED_CAST")
        val bodyConverter = moshiConverterFactory.requestBodyConverter(type, annotations, emptyArray(), retrofit)
            as? Converter<Any, okhttp3.RequestBody> ?: return null
        return Converter<Any, String> { value ->
            // The JSON form of a string value is quoted; the quotes are not part of the query.
            Buffer().also { bodyConverter.convert(value)?.writeTo(it) }.readUtf8().removeSurrounding("\"")
        }
    }
}
