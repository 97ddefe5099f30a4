package resolution.providers

import names.ClassId
import types.KotlinType

interface TypeRefiner {
    fun refineType(classId: ClassId, computedType: KotlinType): KotlinType

    /**
     * Returns computedType unchanged and ignores classId.
     */
    object IdentityRefiner : TypeRefiner {
        override fun refineType(classId: ClassId, computedType: KotlinType) = computedType
    }
}
