package com.dalnotec.template.core.network.annotaion

import A9.h_2
import A9.l_2
import A9.t_2
import A9.x_2

import java.lang.reflect.Type

/**
 * An annotation that indicates that the annotated element should be serialized even if it is null.
 */
@l_2
@Retention(AnnotationRetention.RUNTIME)
annotation class SerializeNulls {
    companion object {
        val jsonAdapterFactory: h_2.d_2 = object : h_2.d_2 {
            override fun a(
                type: Type,
                annotations: Set<Annotation>,
                moshi: t_2,
            ): h_2<*>? {
                // Returns null unless SerializeNulls is among the annotations, so unannotated
                // types fall through to other factories.
                val annotation =
                    x_2.k(annotations, SerializeNulls::class.java) ?: return null
                return moshi.i<Any>(this, type, annotation).g()
            }
        }
    }
}
