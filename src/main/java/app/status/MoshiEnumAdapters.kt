/*
 * Registers an enum adapter that decodes unknown constants and nulls to null instead of throwing.
 */
package app.status

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter

fun <T : Enum<T>> Moshi.Builder.addEnumAdapter(enumClass: Class<T>): Moshi.Builder {
    return add(enumClass, EnumJsonAdapter.create(enumClass).withUnknownFallback(null).nullSafe())
}
