/*
 * Holds display-ready deal fields, all as non-null strings.
 */
package app.store3

data class DealUiModel(
    val imageUrl: String,
    val title: String,
    val endDate: String,
    val targetUrl: String,
)
