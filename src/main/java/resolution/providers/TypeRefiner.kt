/*
 * Lets the type computed for a class id be replaced. IdentityRefiner returns the computed type
 * unchanged and ignores the class id.
 */
package resolution.providers

import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.types.KotlinType

interface TypeRefiner {
    fun refineType(classId: ClassId, computedType: KotlinType): KotlinType

    object IdentityRefiner : TypeRefiner {
        override fun refineType(classId: ClassId, computedType: KotlinType) = computedType
    }
}
