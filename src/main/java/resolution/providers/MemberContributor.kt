/*
 * Declares hooks that add constructors, functions looked up by name, nested classifiers and
 * synthetic properties to a class descriptor. NoContributors returns an empty list from all four,
 * so it contributes nothing.
 */
package resolution.providers

import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

interface MemberContributor {
    /**
     * Results are typed Collection<*>, so callers must check or cast the element types themselves.
     */
    fun getConstructors(classDescriptor: ClassDescriptor): Collection<*>
    fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<*>
    fun getNestedClassifiers(classDescriptor: ClassDescriptor): Collection<*>
    fun getSyntheticProperties(classDescriptor: ClassDescriptor): Collection<*>

    object NoContributors : MemberContributor {
        override fun getConstructors(classDescriptor: ClassDescriptor): Collection<*> =
            emptyList<Any>()
        override fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<*> =
            emptyList<Any>()
        override fun getNestedClassifiers(classDescriptor: ClassDescriptor): Collection<*> =
            emptyList<Any>()
        override fun getSyntheticProperties(classDescriptor: ClassDescriptor): Collection<*> =
            emptyList<Any>()
    }
}
