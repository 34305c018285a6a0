/*
 * Wraps a callback-based Taboola native-unit request in a cold Flow of API states. Each collection
 * first emits LoadingState through onStart, then builds a unit through the loader and suspends
 * until a callback resumes with Success or Failure, which is emitted. Fetched items become
 * TaboolaArticle values through views read with the held Context, and error paths are logged
 * through LoggerProvider before resuming.
 */
package app.taboola3

import android.content.Context
import app.content3.ApiState
import app.content3.Failure
import app.content3.LoadingState
import app.content3.Success
import app.logging.LoggerProvider
import com.taboola.android.tblnative.TBLPlacement
import com.taboola.android.tblnative.TBLRecommendationRequestCallback
import com.taboola.android.tblnative.TBLRecommendationsResponse
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import taboola.TaboolaArticle
import taboola.TaboolaNativeUnitLoader

class TaboolaFeedRepository(
    private val context: Context,
    private val taboolaNativeUnitProvider: TaboolaNativeUnitLoader,
) {
    /**
     * Loads [limit] recommendations from Taboola for the given [placementName] and [pageUrl].
     * Emits [LoadingState] before and [ApiState]<List<[taboola.TaboolaArticle]>> after the call is returned from server.
     *
     * @param placementName  name of the Taboola placement
     * @param pageUrl   page URL passed to the Taboola unit
     * @param limit  number of requested Taboola recommendations
     */
    fun fetchRecommendations(
        placementName: String,
        pageUrl: String,
        limit: Int,
    ): Flow<ApiState<List<TaboolaArticle>>> = flow {
        // suspendCoroutine bridges the callback, so emit waits until cont is resumed; resuming the
        // same continuation twice throws, so each path must resume at most once.
        emit(
            suspendCoroutine<ApiState<List<TaboolaArticle>>> { cont ->
                taboolaNativeUnitProvider.buildUnit(placementName, pageUrl, limit)
                    .fetchRecommendations(object : TBLRecommendationRequestCallback {
                        override fun onRecommendationsFetched(recommendationsResponse: TBLRecommendationsResponse?) {
                            // The null branch resumes but does not return; the placement lookup
                            // below then falls to its fallback, which logs again and returns
                            // without a second resume.
                            if (recommendationsResponse == null) {
                                val message = "Error: No recommendations returned from server."
                                // The tag joins the receiver's class name with the method name of
                                // the top stack frame, which is the method running this line.
                                val tag = "${this::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
                                LoggerProvider.getInstance().error(message, null, tag)
                                cont.resume(Failure(Exception(message)))
                            }
                            val taboolaArticles = ArrayList<TaboolaArticle>()

                            // Only the last entry of placementsMap is used; with placements A and
                            // B, only B's items become articles.
                            val placement: TBLPlacement =
                                recommendationsResponse?.placementsMap
                                    ?.values
                                    ?.lastOrNull()
                                    ?: let {
                                        val message = "Error: No such placement returned from server."
                                        val tag = "${this::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
                                        LoggerProvider.getInstance().error(message, null, tag)
                                        // Resumes only for a non-null response, because the
                                        // null-response branch above has already resumed.
                                        if (recommendationsResponse != null) cont.resume(Failure(Exception(message)))
                                        // Non-local return from the inline let, leaving
                                        // onRecommendationsFetched.
                                        return
                                    }
                            try {
                                // Item 0 gets isFirstItem true and later items false; the title is
                                // read as non-null, while description and branding may be null.
                                placement.items.forEachIndexed { index, item ->
                                    taboolaArticles += TaboolaArticle(
                                        title = item.getTitleView(context).text.toString(),
                                        description = item.getDescriptionView(context)?.text?.toString(),
                                        branding = item.getBrandingView(context)?.text?.toString(),
                                        imageUrl = item.imageUrl,
                                        isFirstItem = index == 0,
                                        isOrganic = item.isOrganic,
                                        clickUrl = item.url,
                                    )
                                }
                                // An empty item list resumes with Success of an empty list.
                                cont.resume(Success(taboolaArticles))
                            } catch (exception: IllegalStateException) {
                                // An IllegalStateException while reading item views drops the
                                // partly built list and resumes with that exception.
                                val tag = "${this::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
                                LoggerProvider.getInstance().error("Taboola error: ", exception, tag)
                                cont.resume(Failure(exception))
                            }
                        }

                        override fun onRecommendationsFailed(throwable: Throwable?) {
                            val tag = "${this::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
                            LoggerProvider.getInstance().error("Taboola | onRecommendationsFailed", throwable, tag)
                            // A null throwable is replaced by a generic exception, so this Failure
                            // carries a non-null cause.
                            cont.resume(
                                Failure(throwable ?: Exception("Taboola recommendations loading failed.")),
                            )
                        }
                    })
            }
        )
    }.onStart { emit(LoadingState) }
}
