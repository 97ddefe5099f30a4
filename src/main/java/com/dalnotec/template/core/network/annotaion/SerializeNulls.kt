/*
 * Defines a Moshi qualifier whose factory makes the annotated value write a JSON null instead of
 * leaving the key out. The factory only takes effect once it is added to the Moshi builder.
 */
package com.dalnotec.template.core.network.annotaion

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Type

/**
 * An annotation that indicates that the annotated element should be serialized even if it is null.
 */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SerializeNulls {
    companion object {
        val jsonAdapterFactory: JsonAdapter.Factory = object : JsonAdapter.Factory {
            override fun create(
                type: Type,
                annotations: Set<Annotation>,
                moshi: Moshi,
            ): JsonAdapter<*>? {
                // Returns null, so Moshi tries other factories, unless this qualifier is present;
                // any other annotations are kept for the next adapter.
                val annotation =
                    Types.nextAnnotations(annotations, SerializeNulls::class.java) ?: return null
                return moshi.nextAdapter<Any>(this, type, annotation).serializeNulls()
            }
        }
    }
}
