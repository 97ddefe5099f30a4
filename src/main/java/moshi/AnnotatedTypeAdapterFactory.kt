package moshi

import A9.h_2
import A9.t_2
import A9.y_2
import json.JsonAdapterAnnotation
import java.lang.reflect.Type

class AnnotatedTypeAdapterFactory : h_2.d_2 {
    override fun a(type: Type, annotations: Set<Annotation>, moshi: t_2): h_2<*>? {
        // Null is returned for every type whose class lacks JsonAdapterAnnotation.
        if (!y_2.a(type).isAnnotationPresent(JsonAdapterAnnotation::class.java)) return null
        return moshi.i(this, type, annotations).g()
    }
}
