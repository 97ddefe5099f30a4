package app.state

/**
 * What a view shows: its content, or the error that kept the content from loading.
 */
sealed interface ViewState

class Content(val content: Any?) : ViewState

class Failure(val error: Throwable) : ViewState
