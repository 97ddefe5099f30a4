package network.annotation

/**
 * Marks a query parameter whose enum value is sent under its JSON name (its @Json name) instead of
 * the constant's name; [network.converter.JsonQueryConverterFactory] does the conversion.
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class EnumQuery
