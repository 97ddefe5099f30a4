/*
 * Models what an empty or error card shows as a closed set of states, each holding an optional
 * drawable resource id plus header and caption string ids. None carries nothing, while the other
 * three supply default resources that callers may override through the constructor.
 */
package app.ui.components

import app.resources.R.drawable as AppDrawables
import app.resources.R.string as StringIds

sealed class CardState(
    open val imagePlaceholder: Int?,
    open val header: Int?,
    open val caption: Int?,
) {

    data object None : CardState(null, null, null)

    data class NoResults(
        override val imagePlaceholder: Int = AppDrawables.no_results_placeholder,
        override val header: Int = StringIds.no_results_header,
        override val caption: Int? = StringIds.no_results_caption
    ) : CardState(imagePlaceholder, header, caption)

    data class InvalidKeyword(
        override val imagePlaceholder: Int = AppDrawables.invalid_keyword_placeholder,
        override val header: Int = StringIds.invalid_keyword_header,
        override val caption: Int? = StringIds.invalid_keyword_caption,
    ) : CardState(imagePlaceholder, header, caption)

    /**
     * ApiFailed takes no caption parameter and always passes null to the base class, so this state
     * can never show a caption.
     */
    data class ApiFailed(
        override val imagePlaceholder: Int = AppDrawables.api_failed_placeholder,
        override val header: Int = StringIds.api_failed_header,
    ) : CardState(imagePlaceholder, header, null)
}
