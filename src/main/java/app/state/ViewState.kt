package app.state

/**
 * A view's state as a renderer draws it: the content to show, or the failure that stopped it.
 */
sealed class ViewState

data class Content(val content: Any?) : ViewState()

data class Failure(val error: Throwable) : ViewState()
