/*
 * A shared function that ignores its argument and always returns null.
 */
package app.orders.ui

object NullResultFunction : kotlin.Function1<Any?, Void?> {
    override fun invoke(p1: Any?): Void? = null
}
