/*
 * Decides whether a class member function is kept. AllowAllFunctions keeps every function.
 * ExcludeAnnotatedFunctions drops any function that carries the platform-dependent annotation.
 */
package resolution.providers

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilterKt

interface FunctionFilter {
    fun isIncluded(classDescriptor: ClassDescriptor, functionDescriptor: FunctionDescriptor): Boolean

    object AllowAllFunctions : FunctionFilter {
        override fun isIncluded(classDescriptor: ClassDescriptor, functionDescriptor: FunctionDescriptor): Boolean = true
    }

    object ExcludeAnnotatedFunctions : FunctionFilter {
        override fun isIncluded(classDescriptor: ClassDescriptor, functionDescriptor: FunctionDescriptor): Boolean {
            // Only the function's own annotations are checked; the class descriptor argument plays
            // no part in the result.
            return !functionDescriptor.annotations.hasAnnotation(PlatformDependentDeclarationFilterKt.getPLATFORM_DEPENDENT_ANNOTATION_FQ_NAME())
        }
    }
}
