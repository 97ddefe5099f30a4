/*
 * Reads Kotlin's internal reflection classes by casting the class and its members to their Impl
 * types, so a different implementation fails with ClassCastException. getMutableProperties keeps
 * mutable properties without an extension receiver, and findPublicConstructor returns the first
 * constructor whose descriptor is primary, or null.
 */
package app.reflect

import kotlin.reflect.KCallable
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty
import kotlin.reflect.jvm.internal.KCallableImpl
import kotlin.reflect.jvm.internal.KClassImpl
import kotlin.reflect.jvm.internal.KFunctionImpl
import org.jetbrains.kotlin.descriptors.ConstructorDescriptor

internal fun KClass<*>.getMutableProperties(): Collection<KCallable<*>> {
	val members = (this as KClassImpl<*>).data.invoke().allMembers

	val mutableProperties = mutableListOf<KCallable<*>>()
	members.forEach { member ->
		val isVisibleMethod = isVisibleMember(member)

		if (isVisibleMethod && member is KMutableProperty<*>) mutableProperties.add(member)
	}

	return mutableProperties
}

internal fun KClass<*>.findPublicConstructor(): KFunction<*>? {
	val publicConstructor = (this as KClassImpl<*>).constructors.firstOrNull {
		it as KFunctionImpl
		(it.descriptor as ConstructorDescriptor).isPrimary
	}

	return publicConstructor
}

/**
 * A member with an extension receiver counts as hidden and is left out.
 */
private fun isHiddenMember(member: KCallableImpl<*>): Boolean {
	val extensionReceiver = member.descriptor.extensionReceiverParameter
	val isSyntheticProperty = extensionReceiver != null
	return isSyntheticProperty
}

private fun isVisibleMember(member: KCallableImpl<*>) = !isHiddenMember(member)
