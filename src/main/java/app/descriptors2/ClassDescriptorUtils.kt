/*
 * Reports whether a class descriptor has FINAL modality and is not an enum class, comparing both
 * by identity.
 */
package app.descriptors2

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.Modality

fun ClassDescriptor.isFinalNonEnum(): Boolean {
     return this.modality === Modality.FINAL && this.kind !== ClassKind.ENUM_CLASS
}
