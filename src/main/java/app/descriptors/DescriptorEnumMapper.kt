package app.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import app.descriptors2.Modality
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Class.Kind as ProtoClassKind
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Modality as ProtoModality
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Type.Argument.Projection as ProtoProjectionVariance
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.TypeParameter.Variance as ProtoVariance
import kotlin.reflect.jvm.internal.impl.types.Variance as TypeVariance

/**
 * Translates metadata enums into descriptor enums. A null or unlisted kind or modality falls back
 * to a default instead of failing.
 */
object DescriptorEnumMapper {
    fun mapClassKind(kind: ProtoClassKind?): ClassKind = when (kind) {
        ProtoClassKind.CLASS -> ClassKind.CLASS
        ProtoClassKind.INTERFACE -> ClassKind.INTERFACE
        ProtoClassKind.ENUM_CLASS -> ClassKind.ENUM_CLASS
        ProtoClassKind.ENUM_ENTRY -> ClassKind.ENUM_ENTRY
        ProtoClassKind.ANNOTATION_CLASS -> ClassKind.ANNOTATION_CLASS
        ProtoClassKind.OBJECT -> ClassKind.OBJECT
        // Companion objects become OBJECT, so the result cannot tell them apart from plain
        // objects.
        ProtoClassKind.COMPANION_OBJECT -> ClassKind.OBJECT
        else -> ClassKind.CLASS
    }

    /**
     * A null or unrecognized modality maps to FINAL.
     */
    fun mapModality(modality: ProtoModality?): Modality = when (modality) {
        ProtoModality.OPEN -> Modality.OPEN
        ProtoModality.ABSTRACT -> Modality.ABSTRACT
        ProtoModality.SEALED -> Modality.SEALED
        else -> Modality.FINAL
    }

    /**
     * Maps the variance of a type projection to the type variance used in the `Type`.
     * @param projection - the projection of type argument to be mapped
     */
    fun mapTypeProjectionVariance(projection: ProtoProjectionVariance): TypeVariance =
        when (projection) {
            ProtoProjectionVariance.IN -> TypeVariance.IN_VARIANCE
            ProtoProjectionVariance.OUT -> TypeVariance.OUT_VARIANCE
            ProtoProjectionVariance.INV -> TypeVariance.INVARIANT
            // STAR has no variance of its own, so passing it throws and callers must filter star
            // projections first.
            ProtoProjectionVariance.STAR -> throw IllegalArgumentException("Only IN, OUT and INV are supported. Actual argument: $projection")
        }

    /**
     * Converts the variance of a type parameter from metadata to the type variance used in the `Type`.
     * @param variance - the variance of the type parameter to be mapped.
     */
    fun mapVariance(variance: ProtoVariance): TypeVariance = when (variance) {
        ProtoVariance.IN -> TypeVariance.IN_VARIANCE
        ProtoVariance.OUT -> TypeVariance.OUT_VARIANCE
        ProtoVariance.INV -> TypeVariance.INVARIANT
    }
}
