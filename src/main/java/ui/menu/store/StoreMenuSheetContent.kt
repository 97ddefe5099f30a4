/*
 * Renders the store menu bottom-sheet body through a class that is called like a function. The
 * constructor captures the list data, the callbacks and several Compose state holders. invoke adds
 * the caller's show and hide functions for the bottom sheet. It then hands everything to
 * ScreenDataContent, which gets the uiState, the refresh callback, the pull-to-refresh state and
 * the empty-state actions. Inside its content slot, StoreMenuLazyContent draws the list. The
 * MutableState, MutableIntState and SnapshotStateList fields come from the caller, so writes made
 * here are visible to the caller as well.
 */
package ui.menu.store

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import com.dalnotec.template.core.model.FulfillmentMethod
import app.ui.contentcard.ScreenDataContent
import app.state3.UiState
import store.StoreInfo

/**
 * Several fields are passed on under different names, so check both sides when renaming one.
 */
class StoreMenuSheetContent(
    private val paddingValues: PaddingValues,
    private val uiState: UiState,
    private val onRefresh: () -> Unit,
    private val isEnabled: Boolean,
    private val items: List<Any?>,
    private val onPrimaryClick: () -> Unit,
    private val onSecondaryClick: () -> Unit,
    private val sheetVisible: MutableState<Boolean>,
    private val selectedStore: StoreInfo?,
    private val onStoreClick: (Any?, Any?) -> Unit,
    private val storeState: MutableState<Boolean>,
    private val fulfillmentMethod: FulfillmentMethod,
    private val count: Int?,
    private val onItemClick: () -> Unit,
    private val onItemLongClick: (Any?, Any?) -> Unit,
    private val lazyContent: @Composable LazyItemScope.() -> Unit,
    private val onDismiss: () -> Unit,
    private val loadingState: State<Boolean>,
    private val listState: SnapshotStateList<Any?>,
    private val indexState: MutableIntState,
) {
    // Sheet body: the store menu with pull-to-refresh, or a placeholder while no store is selected.
    @OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(
        scope: ColumnScope,
        showBottomSheet: (@Composable () -> Unit) -> Unit,
        hideBottomSheet: () -> Unit,
        visibilityState: MutableState<Boolean>,
    ) {
        // The state is remembered, so it survives recomposition. It becomes the pull-to-refresh
        // state given to ScreenDataContent.
        val pullRefreshState = rememberPullToRefreshState()

        // isNotEmpty is a lambda, so it reads items whenever ScreenDataContent calls it. The
        // primary and secondary clicks become the two empty-state actions. Each Boolean that
        // ScreenDataContent reports through onLoadingChange is written into sheetVisible, even
        // though the field's name suggests visibility.
        ScreenDataContent(
            uiState = uiState,
            onRefresh = onRefresh,
            modifier = Modifier
                .padding(top = paddingValues.calculateTopPadding()),
            state = pullRefreshState,
            isEnabled = isEnabled,
            isNotEmpty = { items.isNotEmpty() },
            emptyAction1 = onPrimaryClick,
            emptyAction2 = onSecondaryClick,
            onLoadingChange = { sheetVisible.value = it },
            content = {
                selectedStore?.let {
                    // The placeholder after ?: appears only when selectedStore is null. let
                    // returns the Unit from CompositionLocalProvider, which is never null.
                    // Providing null for the overscroll configuration removes the overscroll
                    // effect from the lazy content, and this API is why the class opts into
                    // ExperimentalFoundationApi.
                    CompositionLocalProvider(
                        LocalOverscrollConfiguration provides null
                    ) {
                        // The renamed mapping is: storeState becomes sheetVisible, count becomes
                        // cartCount, listState becomes gridState, and indexState becomes
                        // selectedCategoryIndex.
                        StoreMenuLazyContent(
                            items = items,
                            selectedStore = selectedStore,
                            onStoreClick = onStoreClick,
                            sheetVisible = storeState,
                            paddingValues = paddingValues,
                            fulfillmentMethod = fulfillmentMethod,
                            cartCount = count,
                            onItemClick = onItemClick,
                            onItemLongClick = onItemLongClick,
                            onDismiss = onDismiss,
                            showBottomSheet = showBottomSheet,
                            hideBottomSheet = hideBottomSheet,
                            loadingState = loadingState,
                            lazyContent = lazyContent,
                            gridState = listState,
                            selectedCategoryIndex = indexState,
                        )
                    }
                } ?: showNotFoundPlaceHolder({}, Modifier.fillMaxSize())
            }
        )
    }
}
