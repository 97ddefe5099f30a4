/*
 * Wraps a string used as a capability key, and toString returns it unchanged.
 */
package app.descriptors2

class ModuleName(private val name: String) {
    override fun toString(): String {
         return this.name
    }
}
