package app.icons

/**
 * What a view draws for each view state: its content, or an error.
 */
interface AppIcons {
    fun renderContent(content: Any?)

    fun renderError(error: Throwable)
}
