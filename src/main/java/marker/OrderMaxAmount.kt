package marker

/**
 * Marks a response property that holds an order's maximum amount. A plain marker: no adapter
 * treats it differently.
 */
@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class OrderMaxAmount
