/*
 * Describes each screen state as a set of resource ids: an image, a header string and an optional
 * caption string. Each case gives defaults through overriding properties, and callers may pass
 * other ids to its constructor. None keeps the base values, 0 for both ids and a null caption.
 */
package ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.resources.R.drawable as AppDrawables
import app.resources.R.string as StringIds

sealed class StateContent(
    @get:DrawableRes open val imagePlaceholder: Int = 0,
    @get:StringRes open val header: Int = 0,
    @get:StringRes open val caption: Int? = null,
) {
    data object None : StateContent()

    /**
     * ApiFailed does not override caption, so its caption is always the base null.
     */
    data class ApiFailed(
        @get:DrawableRes override val imagePlaceholder: Int = AppDrawables.api_failed_placeholder,
        @get:StringRes override val header: Int = StringIds.api_failed_header
    ) : StateContent(imagePlaceholder = imagePlaceholder, header = header)

    data class InvalidKeyword(
        @get:DrawableRes override val imagePlaceholder: Int = AppDrawables.invalid_keyword_placeholder,
        @get:StringRes override val header: Int = StringIds.invalid_keyword_header,
        @get:StringRes override val caption: Int? = StringIds.invalid_keyword_caption,
    ) : StateContent(imagePlaceholder = imagePlaceholder, header = header, caption = caption)

    data class NoResults(
        @get:DrawableRes override val imagePlaceholder: Int = AppDrawables.no_results_placeholder,
        @get:StringRes override val header: Int = StringIds.no_results_header,
        @get:StringRes override val caption: Int? = StringIds.no_results_caption,
    ) : StateContent(imagePlaceholder = imagePlaceholder, header = header, caption = caption)
}
