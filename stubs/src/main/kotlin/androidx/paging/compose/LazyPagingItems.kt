// Stand-in for androidx.paging:paging-compose (LazyPagingItems, collectAsLazyPagingItems, itemKey,
// itemContentType). The served paging-compose versions ask for a newer Compose, so these few members
// are written here on top of the served paging-common (PagingDataPresenter).
package androidx.paging.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** The items of a [Flow] of [PagingData], read by lazy lists. */
class LazyPagingItems<T : Any> internal constructor(private val flow: Flow<PagingData<T>>) {
    private val mainDispatcher = AndroidUiDispatcher.Main

    private val presenter = object : PagingDataPresenter<T>(mainDispatcher, null) {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {
            updateItemSnapshotList()
        }
    }

    var itemSnapshotList by mutableStateOf(presenter.snapshot())
        private set

    val itemCount: Int get() = itemSnapshotList.size

    private fun updateItemSnapshotList() {
        itemSnapshotList = presenter.snapshot()
    }

    /** Returns the item at [index] and tells the pager which item was read, so it can load more. */
    operator fun get(index: Int): T? {
        presenter[index]
        return itemSnapshotList[index]
    }

    fun peek(index: Int): T? = itemSnapshotList[index]

    internal suspend fun collectPagingData() {
        flow.collectLatest { presenter.collectFrom(it) }
    }
}

@Composable
fun <T : Any> Flow<PagingData<T>>.collectAsLazyPagingItems(
    context: CoroutineContext = EmptyCoroutineContext,
): LazyPagingItems<T> {
    val lazyPagingItems = remember(this) { LazyPagingItems(this) }
    LaunchedEffect(lazyPagingItems) {
        if (context == EmptyCoroutineContext) {
            lazyPagingItems.collectPagingData()
        } else {
            withContext(context) { lazyPagingItems.collectPagingData() }
        }
    }
    return lazyPagingItems
}

/** A key for each index: the given [key] of the item, or the index while the item is not loaded. */
fun <T : Any> LazyPagingItems<T>.itemKey(key: ((item: @JvmSuppressWildcards T) -> Any)? = null): (index: Int) -> Any {
    return { index ->
        if (key == null) {
            index
        } else {
            val item = peek(index)
            if (item == null) index else key(item)
        }
    }
}

/** A content type for each index: the given [contentType] of the item, or null. */
fun <T : Any> LazyPagingItems<T>.itemContentType(
    contentType: ((item: @JvmSuppressWildcards T) -> Any?)? = null
): (index: Int) -> Any? {
    return { index ->
        if (contentType == null) {
            null
        } else {
            val item = peek(index)
            if (item == null) null else contentType(item)
        }
    }
}
