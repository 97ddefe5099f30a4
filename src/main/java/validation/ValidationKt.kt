package validation

import util.StringUtils

/** A value that is there and not blank, such as the signed-in user's id. */
fun String?.isValid(): Boolean = StringUtils.isValid(this)

/** A field is valid while it has no feedback message to show. */
fun isValidFeedback(feedbackMessage: String?): Boolean = !StringUtils.hasText(feedbackMessage)
