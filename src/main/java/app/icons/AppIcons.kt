package app.icons

/**
 * Draws a view state: the loaded content, or the error in its place.
 */
interface AppIcons {
    fun renderContent(content: Any?)

    fun renderError(error: Throwable)
}
