package json

/**
 * Marks a request class whose nulls are written out: moshi.AnnotatedTypeAdapterFactory serializes
 * every class that carries it with serializeNulls().
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class JsonAdapterAnnotation
