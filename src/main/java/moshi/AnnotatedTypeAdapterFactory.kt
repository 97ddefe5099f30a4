/*
 * Makes Moshi write explicit nulls for types whose raw class carries JsonAdapterAnnotation.
 */
package moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.JsonAdapterAnnotation
import java.lang.reflect.Type

class AnnotatedTypeAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (!Types.getRawType(type).isAnnotationPresent(JsonAdapterAnnotation::class.java)) return null
        // nextAdapter skips this factory, so it cannot recurse into itself.
        return moshi.nextAdapter<Any>(this, type, annotations).serializeNulls()
    }
}
