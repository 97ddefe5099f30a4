package app.cart.flows

import brand.filterCategories
import com.dalnotec.template.core.model.CartDetailsModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import app.cart2.MenuUiModel
import menu.toGroups
import app.cart2.totalQuantityForProduct
import app.state3.findUiState
import app.util.orZero

// Sets each product's quantity to how many of it the cart holds (0 without a cart).
internal fun applyCartQuantities(cart: CartDetailsModel?, groups: List<MenuUiModel>): List<MenuUiModel> =
    groups.map { group ->
        group.copy(
            products = group.products.map { item ->
                if (item is MenuUiModel.ProductState.Store) {
                    item.copy(
                        quantity = (if (cart != null) cart.totalQuantityForProduct(item.id) else null).orZero()
                    )
                } else {
                    item
                }
            }
        )
    }

// Orders map entries by their integer key.
internal val sectionKeyComparator = Comparator<Map.Entry<Int, List<MenuUiModel>>> { first, second ->
    compareValues(first.key, second.key)
}

// Picks the two sections the view model points at.
internal fun Flow<Map<Int, List<MenuUiModel>>>.selectSections(viewModel: StoreMenuViewModel) =
    map { sections ->
        findUiState(sections, viewModel.primaryKey) to findUiState(sections, viewModel.secondaryKey)
    }

// Pairs the filtered list with the groups built from it.
internal fun Flow<List<MenuUiModel>>.withGroups() =
    map { list ->
        val filtered = filterCategories(list)
        // The groups are built from the filtered list, so both halves of the pair hold the same
        // entries.
        filtered to toGroups(filtered)
    }

/**
 * Emits only after every flow has emitted at least once, then again on each change. If two flows
 * carry the same key, the later one in the array wins.
 */
internal fun combineToMap(flows: Array<Flow<Pair<Int, List<MenuUiModel>>>>): Flow<Map<Int, List<MenuUiModel>>> =
    combine(*flows) { pairs -> pairs.toMap() }

internal fun Flow<Map<Int, List<MenuUiModel>>>.toSectionList(viewModel: StoreMenuViewModel) =
    map { sections -> viewModel.buildSections(sections) }

/**
 * The fixed key lets the combined result tell sections apart.
 */
internal fun Flow<List<MenuUiModel>>.keyedBy(key: Int): Flow<Pair<Int, List<MenuUiModel>>> =
    map { list -> key to list }

/**
 * Keeps the array's order and keeps pairs with duplicate keys, unlike combineToMap.
 */
internal fun combineToList(flows: Array<Flow<Pair<Int, List<MenuUiModel>>>>): Flow<List<Pair<Int, List<MenuUiModel>>>> =
    combine(*flows) { pairs -> pairs.toList() }

// Drops sections that have no entries.
internal fun Flow<List<Pair<Int, List<MenuUiModel>>>>.withoutEmptySections() =
    map { sections -> sections.filter { it.second.isNotEmpty() } }
