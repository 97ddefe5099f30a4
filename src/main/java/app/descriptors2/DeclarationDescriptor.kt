/*
 * Declares what a declaration descriptor exposes: a member scope, its own type parameters,
 * capability lookup, package views and ancestry checks. By default, acceptVisitor dispatches to
 * visitDeclarationDescriptor.
 */
package app.descriptors2

import app.names.FqName
import app.scopes.MemberScope

interface DeclarationDescriptor : ContainingDeclaration {
    fun <R, D> acceptVisitor(visitor: DeclarationVisitor<R, D>, data: D): R {
        return visitor.visitDeclarationDescriptor(this, data)
    }

    val scope: MemberScope

    fun getContributedDescriptors(
        fqName: FqName,
        nameFilter: (Any) -> Boolean
    ): Collection<Any>

    val ownTypeParameters: List<Any>

    fun getCapability(capability: ModuleName): Any?

    fun getDefaultContainer(): ContainingDeclaration? {
        return null
    }

    fun getPackageView(fqName: FqName): PackageView

    fun isDescendantOf(other: DeclarationDescriptor): Boolean
}
