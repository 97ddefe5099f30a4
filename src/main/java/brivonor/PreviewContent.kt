package brivonor

import androidx.compose.runtime.Composable

class PreviewContent(@Suppress("UNUSED_PARAMETER") params: PreviewParams) {
    @Composable
    operator fun invoke() {
        // This preview body always fails.
        throw NullPointerException()
    }
}
