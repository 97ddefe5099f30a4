package app.typography

import app.util.StringUtils
import app.brand.AddressItemUiModel

/**
 * Extension functions for AddressItemUiModel
 * Formats placeName and streetAddress into display text
 */

/**
 * Format address line for display
 */
fun AddressItemUiModel.formatAddressLines(): String {
    // Same joining rule as AddressCardUiModel.formatAddressLine: a blank part is skipped.
    return when {
        placeName.isNotBlank() && streetAddress.isNotBlank() ->
            "$placeName, $streetAddress"
        placeName.isNotBlank() -> placeName
        else -> streetAddress
    }
}

/**
 * Get the primary display address
 * Returns the name if it has text, otherwise placeName
 */
fun AddressItemUiModel.getDisplayAddress(): String {
    // Falls back to placeName whenever StringUtils.hasText rejects name.
    return if (StringUtils.hasText(name)) name else placeName
}
