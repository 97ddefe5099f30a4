package app.descriptors2

fun ClassDescriptor.isFinalNonEnum(): Boolean {
     // Enum classes are excluded even when their modality is FINAL. Identity comparison of enum
     // constants is the same as equality.
     return this.modality === Modality.FINAL && this.kind !== ClassKind.ENUM_CLASS
}
