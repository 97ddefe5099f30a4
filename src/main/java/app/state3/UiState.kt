package app.state3

/**
 * States of one tracked operation; only Success and Error count as finished.
 */
sealed class UiState {
    fun isFinished() = this is Success || this is Error

    data object Init : UiState()

    data object Loading : UiState()
    data object Success : UiState()
    data class Error(val throwable: Throwable? = null) : UiState()
}
