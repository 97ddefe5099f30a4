package ui.address

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.brand.LocationItemUiModel
import app.state3.UiState
import app.ui.components.CardState

/**
 * Abstract, like the other preview providers: the map search preview reads these states, and a
 * concrete subclass supplies the samples.
 */
abstract class SearchLocationPreviewProvider : PreviewParameterProvider<SearchLocationPreviewProvider.Params> {
    abstract class Params {
        abstract val query: String
        abstract val resultsUiState: UiState
        abstract val selectionUiState: UiState
        abstract val searchState: CardState
        abstract val searchResultLocationList: List<LocationItemUiModel>
        abstract val showOutOfDelivery: Boolean
        abstract val showUnavailableStore: Boolean
    }
}
