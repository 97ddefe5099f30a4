package app.flow

import androidx.paging.PagingSource.LoadResult

/**
 * Runs one page load of a PagingSource and wraps its outcome as a LoadResult.
 */
object Coroutines {

    /**
     * Loads page [page] (of [pageSize] items) through [block]. An empty page ends the list; a failure becomes
     * LoadResult.Error so that the pager shows its error state.
     */
    suspend fun <T : Any> runPaged(
        page: Int,
        pageSize: Int,
        block: suspend () -> List<T>,
    ): LoadResult<Int, T> = try {
        val items = block()
        LoadResult.Page(
            data = items,
            prevKey = null,
            nextKey = if (items.isEmpty()) null else page + 1,
        )
    } catch (e: Exception) {
        LoadResult.Error(e)
    }
}
