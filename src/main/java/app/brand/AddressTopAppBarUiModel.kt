/*
 * Holds three strings, header, title and address, together as one immutable value.
 */
package app.brand

data class AddressTopAppBarUiModel(
    val header: String,
    val title: String,
    val address: String
)
