/*
 * Builds the product search screen. The entry composable collects four view-model flows, pushes
 * its route and cart arguments into the view model, and hands only plain values and callbacks to a
 * stateless content composable. That content chooses between a loading placeholder, a status
 * placeholder and the results list, checked in that order. Results arrive as pairs of a category
 * id and a product list, and each pair is drawn as an optional header followed by its products.
 */
package app.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.brand.CategoryUiModel
import app.cart2.SearchProductItemUiModel
import app.resources.R
import app.state3.UiState
import app.state3.findUiState
import app.theme.AppTheme
import app.theme.bold
import app.theme.withColor
import app.ui.components.SearchTopAppBar
import com.dalnotec.template.core.model.CartDetailsModel
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.OrderScheduleModel
import search.SearchProductLoadingPlaceHolder
import ui.components.StateContent

/**
 * The product search of the route `search_product?storeId=`: a search bar over the products found
 * in the store (or in the whole catalogue without a store), grouped by category.
 */
@Composable
fun SearchProductScreen(
    storeId: String?,
    onNavigateUp: () -> Unit,
    onNavigateToProductDetailScreen: (productId: String) -> Unit,
    fulfillmentMethod: FulfillmentMethod? = null,
    orderSchedule: OrderScheduleModel? = null,
    cartDetails: CartDetailsModel? = null,
    categories: List<CategoryUiModel>? = null,
    viewModel: SearchViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least started, so these
    // values stop updating while the screen is in the background.
    val keyword by viewModel.searchKeywordFlow.collectAsStateWithLifecycle()
    val groups by viewModel.groupedProductsFlow.collectAsStateWithLifecycle()
    val content by viewModel.uiStateFlow.collectAsStateWithLifecycle()
    // The isLoading flag below is looked up in these states by groupedProductsFlow.
    val states by viewModel.state.collectAsStateWithLifecycle()

    // Each effect reruns only when its key changes, so the view model receives each argument on
    // first composition and again after every change. A null storeId becomes an empty string, so
    // setStoreId never receives null.
    LaunchedEffect(storeId) { viewModel.setStoreId(storeId.orEmpty()) }
    LaunchedEffect(fulfillmentMethod) { viewModel.setFulfillmentMethod(fulfillmentMethod) }
    LaunchedEffect(orderSchedule) { viewModel.setOrderSchedule(orderSchedule) }
    LaunchedEffect(cartDetails) { viewModel.setCartDetails(cartDetails) }
    LaunchedEffect(categories) { viewModel.setCartItems(categories) }

    // Product clicks reach the caller as the product id alone.
    SearchProductScreenContent(
        keyword = keyword,
        groups = groups,
        content = content,
        isLoading = states.findUiState(viewModel.groupedProductsFlow) is UiState.Loading,
        onKeywordChange = viewModel::setSearchKeyword,
        onSearch = { viewModel.runSearch() },
        onNavigateUp = onNavigateUp,
        onClickProduct = { onNavigateToProductDetailScreen(it.id) },
    )
}

@Composable
private fun SearchProductScreenContent(
    keyword: String,
    groups: List<Pair<String, List<SearchProductItemUiModel>>>,
    content: StateContent,
    isLoading: Boolean,
    onKeywordChange: (String) -> Unit,
    onSearch: () -> Unit,
    onNavigateUp: () -> Unit,
    onClickProduct: (SearchProductItemUiModel) -> Unit,
) {
    Scaffold(
        topBar = {
            SearchTopAppBar(
                text = keyword,
                onClickBack = onNavigateUp,
                onQueryChange = onKeywordChange,
                onSearch = { onSearch() },
                placeholder = stringResource(id = R.string.SearchBar_placeholder),
            )
        }
    ) { contentPadding ->
        val modifier = Modifier
            .padding(top = contentPadding.calculateTopPadding())
            .imePadding()
        // The order of the branches decides the case. Loading wins even when content also holds a
        // placeholder, and the results list appears only when content is StateContent.None.
        when {
            isLoading -> Column(modifier) { SearchProductLoadingPlaceHolder() }
            content != StateContent.None -> SearchStatePlaceholder(content, modifier)
            else -> LazyColumn(modifier = modifier) {
                // For example, groups [("a", [p1, p2]), ("b", [p1])] draws header a, p1, p2,
                // header b, p1. The keys a_p1 and b_p1 keep p1's two rows distinct.
                groups.forEach { (categoryId, products) ->
                    // A product stands under each of its categories; the header names the category
                    // when the product knows it.
                    val header = products.firstNotNullOfOrNull { product ->
                        product.categoryList.firstOrNull { it.id == categoryId }?.name
                    }
                    // If no product in the group yields a name, the group gets no header, and its
                    // products follow the previous group directly.
                    header?.let {
                        // LazyColumn keys must be unique within the list; the header_ prefix marks
                        // header rows.
                        item(key = "header_$categoryId") {
                            Text(
                                text = it,
                                modifier = Modifier.padding(AppTheme.dimensions.horizontalPadding()),
                                style = AppTheme.typography.size19.bold(),
                            )
                        }
                    }
                    // isLoading is fixed to false because the loading case is already handled by
                    // the first branch.
                    items(products, key = { "${categoryId}_${it.id}" }) { product ->
                        SearchProductItem(
                            product = product,
                            isLoading = false,
                            onClickItem = { onClickProduct(product) },
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun SearchStatePlaceholder(content: StateContent, modifier: Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(AppTheme.dimensions.horizontalPadding()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // contentDescription is null, so accessibility services treat the image as decorative.
        Image(painter = painterResource(id = content.imagePlaceholder), contentDescription = null)
        Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing))
        Text(
            text = stringResource(content.header),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.size19.bold().withColor(AppTheme.colors.neutral.whiteDove),
        )
        // A null caption drops both the caption and its spacer, leaving the header as the last
        // item in the column.
        content.caption?.let { caption ->
            Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing))
            Text(text = stringResource(caption), textAlign = TextAlign.Center)
        }
    }
}
