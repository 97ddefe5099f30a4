package app.testing

import android.os.Looper
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [read] gives a value (ViewModels work on viewModelScope's main dispatcher). */
fun <T> awaitValue(read: () -> T?): T {
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        read()?.let { return it }
        check(System.currentTimeMillis() < deadline) { "timed out" }
        Thread.sleep(20)
    }
}

/** The items that a paged list shows once its first page has loaded. */
fun <T : Any> PagingData<T>.loadedItems(): List<T> {
    val presenter = object : PagingDataPresenter<T>(Dispatchers.Unconfined) {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) = Unit
    }
    val job = GlobalScope.launch(Dispatchers.Unconfined) { presenter.collectFrom(this@loadedItems) }
    try {
        return awaitValue { presenter.snapshot().items.takeIf { it.isNotEmpty() } }
    } finally {
        job.cancel()
    }
}
