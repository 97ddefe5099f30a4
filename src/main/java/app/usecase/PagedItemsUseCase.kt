/*
 * Loads categories page by page from the repository, starting at the given page, and emits them
 * merged into one list.
 */
package app.usecase

import app.repository.ProductRepository
import com.dalnotec.template.core.model.CategoryModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class PagedItemsUseCase(
    private val repository: ProductRepository
) {

    fun execute(input: PageInput): Flow<List<CategoryModel>> =
        pagedFlow(
            page = input.page,
            perPage = input.perPage
        )

    // Keeps loading following pages until one comes back short, prepending the items loaded so far.
    private fun pagedFlow(
        page: Int,
        perPage: Int
    ): Flow<List<CategoryModel>> =
        repository
            .getCategories(page, perPage)
            .flatMapConcat { items ->
                if (items.size < perPage) {
                    // A short page ends the chain, and an empty page counts as short, so it adds
                    // nothing to the list.
                    flow { emit(items) }
                } else {
                    // A full page triggers the next request; with perPage 20, pages of 20 then 5
                    // items emit one list of 25, full page first.
                    pagedFlow(page + 1, perPage)
                        .map { next -> items + next }
                }
            }

    data class PageInput(
        val page: Int,
        val perPage: Int
    )
}
