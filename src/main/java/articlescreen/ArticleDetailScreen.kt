/*
 * Renders an article detail screen from a feed view model. The public composable collects the page
 * items, the loading flag and the error model as lifecycle-aware state. It hands them to a private
 * composable that only draws them and sends events back through callbacks. Side effects in the
 * public composable forward the web reference as an event when there is an error, run content
 * tracking on each resume, and pass view model actions to handleEvent. Top bar actions go to
 * performAction.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package articlescreen

import androidx.compose.foundation.background
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.article.content.ArticleItem
import feed.BaseFeedViewModel
import app.ui.article.ArticleDetailBody
import app.ui.compose.OneErrorViewContainer
import app.ui.compose.OneSwipeRefresh
import app.ui.compose.ScreenRatio as ScrollScreen
import app.ui.compose.scrollbar as trackScroll
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import app.content3.ErrorModel
import app.navigation7.EventInfo
import app.navigation7.mapEntity
import app.article.ui2.ArticleDetailFooter
import news.article.header.ArticleDetailHeader
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.paywall.webview.Paywall
import app.article.ui3.articleDetailRecommendation
import playstore.compose.InAppReview
import app.content2.ApiTrackingSource
import app.theme.OneTheme
import app.theme.bottomContentPadding
import app.theme.contentWidth
import app.design.horizontalContentPadding

@Composable
public fun ArticleDetailScreen(viewModel: BaseFeedViewModel, ref: ContentReference.WebReference?, isExpanded: Boolean=true, handleEvent: (EventInfo, Boolean) -> Unit,) {
    OneTheme { 
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        val scope = rememberCoroutineScope()
        // These flows are collected only while the lifecycle is at least STARTED, so the values
        // can be stale while the screen is stopped.
        val pageIntros by viewModel.pageIntros.collectAsStateWithLifecycle()
        val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()
        val errorModel by viewModel.pageContent.collectAsStateWithLifecycle()
        // The private overload's isExpanded receives the loading flag, so it drives the refresh
        // indicator, not the expanded state used by the effect below.
        ArticleDetailScreen(
            items=pageIntros,
            isExpanded=isLoading,
            hasNetwork=viewModel.hasNetwork,
            errorModel=errorModel,
            onRefresh={ scope.launch { viewModel.refresh() } },
            onLifecycle=viewModel::addOwner,
            onEvent={
                handleEvent(it, false)
            })
        // Forwards the reference as an event while an error model is present.
        LaunchedEffect(errorModel, ref) {
            // Runs when the error model or reference changes, so this event is sent once for
            // each new pair of non-null values.
            if (errorModel != null && ref != null) {
                // If mapEntity returns null, no event is sent.
                ref.mapEntity()?.let { handleEvent(it, true) }
            }
        }
        // Keyed on isExpanded, so a change restarts it. repeatOnLifecycle runs the block on every
        // resume and cancels it on pause. While expanded, each resume requests the experience and
        // tracks a content view again.
        LaunchedEffect(isExpanded) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) { 
                if(isExpanded) { 
                    viewModel.requestExperience()
                    viewModel.trackContentView()
                }
            }
        }
        // Keyed on Unit, so collection starts once and runs until the screen leaves composition.
        // It is not tied to RESUMED, so actions are still handled while paused.
        LaunchedEffect(key1=Unit) {
            viewModel.actions
                .collect {
                    handleEvent(it, false)
                }
        }
        // On each resume the icon state is updated before collecting. collectLatest cancels an
        // unfinished performAction when a newer top bar action arrives.
        LaunchedEffect(key1=Unit) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.updateIconState()
                viewModel.topBarActions
                    .collectLatest {
                        viewModel.performAction(it)
                    }
            }
        }
        InAppReview(ApiTrackingSource.Article)
    }
}

/**
 * Holds no view model state; everything comes in as parameters and leaves through the callbacks.
 */
@Composable
private fun ArticleDetailScreen(items: ImmutableList<ArticleItem>, isExpanded: Boolean, hasNetwork: Boolean, errorModel: ErrorModel?, onRefresh: () -> Unit, onLifecycle: (ViewModelStoreOwner) -> Unit, onEvent: (EventInfo) -> Unit,) {
    OneSwipeRefresh(
        refreshing=isExpanded,
        onRefresh=onRefresh,
        modifier=Modifier.background(OneTheme.colors.background)
    ) {
        OneErrorViewContainer(errorModel) {
            val listState = rememberLazyListState()
            // The top padding is larger when hasNetwork is true.
            val topPadding = if (hasNetwork) OneTheme.dimensions.largeTopPadding else OneTheme.dimensions.topPadding
            LazyColumn(
                modifier=Modifier
                    .fillMaxWidth()
                    .trackScroll(listState, ScrollScreen.ArticleDetailScreen),
                state=listState,
                contentPadding=PaddingValues(top=topPadding, bottom=OneTheme.dimensions.bottomContentPadding),
                verticalArrangement=Arrangement.Top,
                horizontalAlignment=Alignment.CenterHorizontally
            ) { 
                // No key is given, so items are keyed by position. Header, body and recommendation
                // items receive onLifecycle so they can register owners with the view model.
                // Footer and paywall get width-limited modifiers instead.
                items(items) { item ->
                    when(item) {
                        is ArticleItem.HeaderItem -> ArticleDetailHeader(item, onEvent, onLifecycle)
                        is ArticleItem.ContentItem -> ArticleDetailBody(item, onLifecycle, onEvent)
                        is ArticleItem.RecommendationItem -> articleDetailRecommendation(item, onEvent, onLifecycle)
                        is ArticleItem.CopyrightSection -> ArticleDetailFooter(item, onEvent, Modifier
                            .contentWidth()
                            .padding(vertical=OneTheme.dimensions.verticalSpacing))
                        is ArticleItem.PaywallItem -> Paywall(item.paywall, item.origin, onEvent, Modifier
                            .contentWidth()
                            .horizontalContentPadding())
                    }
                }
            }
        }
    }
}
