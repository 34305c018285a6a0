/*
 * Turns the top-news stream into widget items. The flow function maps each state and keeps only
 * teasers, and invoke waits for the first state that is not loading. A success becomes the
 * widget's content and a failure rethrows its error. If the stream ends without either, first
 * throws.
 */
package app.widget2

import android.net.Uri
import app.content.Content
import app.content.ContentItem
import app.content3.ApiState
import app.content3.ContentType
import app.content3.Failure
import app.content3.LoadingState
import app.content3.Success
import app.teaser2.Teaser
import bookmark.BookmarkRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import topnews.TopNewsDataSource

/**
 * The widget's items: the teasers of the top news, each marked when it is bookmarked.
 */
internal class GetContentUseCase(
    private val topNewsDataSource: TopNewsDataSource,
    private val savedArticlesModule: BookmarkRepository,
) {
    /** The loaded content; a failed load throws (UpdateWorker then reports failure). */
    suspend operator fun invoke(): Content =
        when (val result = flow().filter { it !is LoadingState }.first()) {
            is Success -> Content(items = result.data)
            is Failure -> throw result.error
            LoadingState -> Content(isLoading = true)
        }

    /**
     * This is a cold flow: every collection starts a new getTopNews collection and re-emits each
     * state in order. A success of five items, two of them not teasers, gives three items.
     */
    fun flow(): Flow<ApiState<List<ContentItem>>> = flow {
        topNewsDataSource.getTopNews().collect { state ->
            emit(
                when (state) {
                    is Success -> Success(state.data.content.filterIsInstance<Teaser>().map { it.toItem() })
                    is Failure -> state
                    LoadingState -> LoadingState
                }
            )
        }
    }

    /**
     * This suspends because each teaser waits for the first bookmark value. A teaser without a
     * content id counts as not bookmarked, and caption parts join with no separator, so "A" and
     * "B" give "AB".
     */
    private suspend fun Teaser.toItem() = ContentItem(
        kicker = kicker,
        headline = headline,
        imageUri = leadImage?.minSource?.href?.let(Uri::parse),
        imageCaption = leadImage?.caption?.content?.joinToString("") { it.text },
        isBrandPlus = labels?.combined?.contains(ContentType.BRAND_PLUS) == true,
        isBookmarked = reference.contentId?.let { savedArticlesModule.isBookmarked(it).first() } == true,
        reference = reference,
        savedArticleInfo = savedArticleInfo,
    )
}
