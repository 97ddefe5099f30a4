/*
 * Holds the search loading placeholder as one stored lazy-item lambda, so every list gets the same
 * instance.
 */
package ui.address

import app.location.search.SearchLocationLoadingPlaceHolder
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object LocationSearchResultLambdas {
    val loadingPlaceholderLambda: @Composable LazyItemScope.() -> Unit = {
        SearchLocationLoadingPlaceHolder()
    }
}
