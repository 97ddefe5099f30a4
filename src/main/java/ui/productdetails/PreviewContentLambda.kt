package ui.productdetails

import androidx.compose.runtime.Composable
import Ib.rememberCollapsingToolbarScaffoldState
import androidx.compose.foundation.lazy.rememberLazyListState

internal class PreviewContentLambda(previewDataProvider: PreviewDataProvider) {
    @Composable
    operator fun invoke() {
        rememberLazyListState()
        rememberCollapsingToolbarScaffoldState()
        // The preview content is never rendered; it always throws here
        throw NullPointerException()
    }
}
