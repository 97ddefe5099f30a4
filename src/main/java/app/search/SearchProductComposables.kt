/*
 * Holds two shared item-content lambdas for lazy lists: one draws the search loading placeholder,
 * and the other calls updatePopularProductsHeader.
 */
package app.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import search.SearchProductLoadingPlaceHolder

object SearchProductComposables {
    val loadingPlaceholderLambda: @Composable LazyItemScope.() -> Unit = {
        SearchProductLoadingPlaceHolder()
    }
    val dividerLambda: @Composable LazyItemScope.() -> Unit = {
        updatePopularProductsHeader()
    }
}
