package app.typography

import app.util.StringUtils
import com.dalnotec.template.core.model.AddressModel

/**
 * Extension functions for AddressModel
 * Formats placeName and streetAddress into display text
 */

/**
 * Format address line for display
 */
fun AddressModel.getAddressSummary(): String {
    return when {
        // The ?: fallbacks turn a null placeName or streetAddress into an empty string, so the
        // result is never null.
        StringUtils.hasText(placeName) && StringUtils.hasText(streetAddress) ->
            "$placeName, $streetAddress"
        StringUtils.hasText(placeName) -> placeName ?: ""
        else -> streetAddress ?: ""
    }
}

/**
 * Get the primary display address
 * Returns the name if it has text, otherwise placeName
 */
fun AddressModel.getDisplayName(): String {
    // A name rejected by hasText falls back to placeName, then to an empty string.
    return if (StringUtils.hasText(name)) name ?: "" else placeName ?: ""
}
