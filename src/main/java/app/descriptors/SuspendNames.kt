package app.descriptors

import builtins.BuiltInNames
import names.ClassId
import names.FqName
import names.Name

@JvmField
val suspendFqName = FqName("kotlin.suspend")

@JvmField
val suspendClassId = ClassId(
    BuiltInNames.builtInsPackage,
    Name.identifier("suspend")
)
