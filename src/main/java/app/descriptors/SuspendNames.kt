/*
 * Holds the FqName and ClassId for kotlin.suspend; @JvmField exposes each as a plain static field
 * to Java.
 */
package app.descriptors

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name

@JvmField
val suspendFqName = FqName("kotlin.suspend")

@JvmField
val suspendClassId = ClassId(
    StandardNames.BUILT_INS_PACKAGE_FQ_NAME,
    Name.identifier("suspend")
)
