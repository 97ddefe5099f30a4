package app.state3

public abstract class NavRoute(
    public val route: String = "",
) {
    public open val items: List<Any> = listOf()
    public open var label: String = route
    public open var pendingResult: Pair<Any?, Any?>? = null

    public data class Up(val results: HashMap<String, Any?> = HashMap()) : NavRoute() {
        /**
         * Mutates this instance's map and returns it, so calls chain: Up().put("a", 1).put("b",
         * 2).
         */
        public fun put(key: String, value: Any?): Up {
            results[key] = value
            return this
        }
    }
}
