package text.normalize

/**
 * Turns a header value into plain text.
 */
interface StringNormalizer {
    fun removeDiacritics(userAgentValue: String): String
}
