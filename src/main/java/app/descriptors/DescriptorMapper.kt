/*
 * Converts ProtoBuf metadata enum values into descriptor enums: visibility into Visibilities
 * constants and member kind into ProductGroup.Kind, matching each constant by name.
 */
package app.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor as ProductGroup
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities as Visibilities
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.MemberKind as ProtoMemberKind
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Visibility as ProtoVisibility

/**
 * A null or unlisted visibility yields Visibilities.PRIVATE rather than failing.
 */
fun DescriptorEnumMapper.mapVisibility(visibility: ProtoVisibility?) = when (visibility) {
    ProtoVisibility.INTERNAL -> Visibilities.INTERNAL
    ProtoVisibility.PRIVATE -> Visibilities.PRIVATE
    ProtoVisibility.PRIVATE_TO_THIS -> Visibilities.PRIVATE_TO_THIS
    ProtoVisibility.PROTECTED -> Visibilities.PROTECTED
    ProtoVisibility.PUBLIC -> Visibilities.PUBLIC
    ProtoVisibility.LOCAL -> Visibilities.LOCAL
    else -> Visibilities.PRIVATE
}

/**
 * A null or unlisted member kind yields DECLARATION, the same result as an explicit DECLARATION
 * input.
 */
fun DescriptorEnumMapper.mapMemberKind(memberKind: ProtoMemberKind?) = when (memberKind) {
    ProtoMemberKind.DECLARATION -> ProductGroup.Kind.DECLARATION
    ProtoMemberKind.FAKE_OVERRIDE -> ProductGroup.Kind.FAKE_OVERRIDE
    ProtoMemberKind.DELEGATION -> ProductGroup.Kind.DELEGATION
    ProtoMemberKind.SYNTHESIZED -> ProductGroup.Kind.SYNTHESIZED
    else -> ProductGroup.Kind.DECLARATION
}
