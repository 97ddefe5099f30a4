package ui

import app.brand.ValidationState
import kotlinx.coroutines.flow.StateFlow

private const val MAX_RECOMMENDATIONS = 10

/**
 * A field is valid when no validation state is shown for it.
 */
fun allValid(vararg fields: StateFlow<ValidationState?>): Boolean = fields.all { it.value == null }

fun <T> takeRecommendations(products: List<T>): List<T> = products.take(MAX_RECOMMENDATIONS)
