/*
 * Defines what a search placeholder holds for each failure; every case carries drawable and string
 * resource ids.
 */
package components

import app.resources.R.drawable as AppDrawables
import app.resources.R.string as StringIds

/**
 * What a search placeholder shows: an image, a header and an optional caption, each a resource id.
 */
sealed class SearchError(
    open val imagePlaceholder: Int,
    open val header: Int,
    open val caption: Int?,
) {
    /**
     * The defaults let callers write InvalidKeyword() and still override any single resource.
     */
    data class InvalidKeyword(
        override val imagePlaceholder: Int = AppDrawables.invalid_keyword_placeholder,
        override val header: Int = StringIds.invalid_keyword_header,
        override val caption: Int? = StringIds.invalid_keyword_caption,
    ) : SearchError(imagePlaceholder, header, caption)

    /**
     * This case always passes null as its caption, so it has no caption text.
     */
    data class ApiFailed(
        override val imagePlaceholder: Int = AppDrawables.api_failed_placeholder,
        override val header: Int = StringIds.api_failed_header,
    ) : SearchError(imagePlaceholder, header, null)

    /**
     * A single object whose resources are fixed and cannot be overridden.
     */
    data object InvalidAddress : SearchError(
        AppDrawables.invalid_address_placeholder,
        StringIds.invalid_address_header,
        StringIds.invalid_address_caption,
    )
}
