/*
 * Always throws InvalidModuleException naming the descriptor. Before that, it hands the
 * descriptor's InvalidModuleNotifier capability to b_2.a.
 */
package app.descriptors2

private val invalidModuleNotifier = ModuleName("InvalidModuleNotifier")

fun DeclarationDescriptor.throwInvalidModule(): Nothing {
    android.support.v4.media.session.b_2.a(this.getCapability(invalidModuleNotifier))
    throw InvalidModuleException("Accessing invalid module descriptor $this")
}
