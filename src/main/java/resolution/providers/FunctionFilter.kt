package resolution.providers

import app.descriptors2.ClassDescriptor
import app.descriptors2.FunctionDescriptor

interface FunctionFilter {
    fun isIncluded(classDescriptor: ClassDescriptor, functionDescriptor: FunctionDescriptor): Boolean

    object AllowAllFunctions : FunctionFilter {
        override fun isIncluded(classDescriptor: ClassDescriptor, functionDescriptor: FunctionDescriptor): Boolean = true
    }

    /**
     * Drops any function carrying the annotation named by annotationFqName(). Unannotated
     * functions always pass, whatever the class.
     */
    object ExcludeAnnotatedFunctions : FunctionFilter {
        override fun isIncluded(classDescriptor: ClassDescriptor, functionDescriptor: FunctionDescriptor): Boolean {
            return !functionDescriptor.annotations.hasAnnotation(annotationFqName())
        }
    }
}
