/*
 * Base class for navigation destinations. It keeps the pattern it was built with, a current route
 * that can change, its arguments, a label and one pending result pair. UpRoute is a route with an
 * empty pattern that gathers result values in a map.
 */
package app.state3

import androidx.navigation.NamedNavArgument

public abstract class NavRoute(
    route: String = "",
) {
    /**
     * Fixed at construction, while route can later be replaced through updateRoute.
     */
    public val routePattern: String = route
    public var route: String = route
        protected set
    public open val arguments: List<NamedNavArgument> = listOf()
    public open val items: List<NamedNavArgument> get() = arguments
    public open var label: String = route
    /**
     * setPendingResult replaces any earlier pair, and nothing in this class clears it.
     */
    public var pendingResult: Pair<String, Any?>? = null
        private set

    public fun setPendingResult(result: Pair<String, Any?>) {
        pendingResult = result
    }

    public fun updateRoute(route: String) {
        this.route = route
    }

    public data class UpRoute(val results: HashMap<String, Any?> = HashMap()) : NavRoute() {
        /**
         * Mutates this instance's map and returns it, so calls chain: UpRoute().putParam("a", 1)
         * .putParam("b", 2).
         */
        public fun putParam(key: String, value: Any?): UpRoute {
            results[key] = value
            return this
        }
    }
}
