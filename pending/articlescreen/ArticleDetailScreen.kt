package articlescreen

import androidx.compose.foundation.background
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
import app.ui.compose.OneErrorView
import app.ui.compose.OneSwipeRefresh
import components.TrackedScreen
import components.trackScroll
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import effects.KeyedLaunchedEffect
import app.content3.ErrorModel
import app.navigation7.EventInfo
import events.toEventInfo
import footer.articleDetailFooter
import news.article.header.ArticleDetailHeader
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.collectLatest
import paywall.Paywall
import recommendation.articleDetailRecommendation
import playstore.compose.InAppReview
import reviewtrigger.ReviewTrigger
import app.theme.OneTheme
import theme.bottomContentPadding
import theme.contentWidth
import theme.horizontalContentPadding

@Composable
public fun ArticleDetailScreen(viewModel: BaseFeedViewModel, ref: ContentReference.WebReference?, isExpanded: Boolean=true, handleEvent: (EventInfo, Boolean) -> Unit,) {
    OneTheme { 
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        val pageIntros by viewModel.getPageIntros().collectAsStateWithLifecycle()
        val isLoading by viewModel.isLoading().collectAsStateWithLifecycle()
        val errorModel by viewModel.getPageContent().collectAsStateWithLifecycle()
        // The loading flag is passed as isExpanded, which the inner screen uses to show the
        // swipe-refresh indicator.
        ArticleDetailScreen(
            items=pageIntros,
            isExpanded=isLoading,
            hasNetwork=viewModel.hasNetwork(),
            errorModel=errorModel,
            onRefresh=viewModel::refresh,
            onLifecycle=viewModel::registerViewModelStoreOwner,
            onEvent={
                handleEvent(it, false)
            })
        // Forwards the reference as an event while an error model is present.
        SideEffect {
            // SideEffect runs after every successful recomposition, so this event is sent again
            // each time the screen recomposes while both values are non-null.
            if (errorModel != null && ref != null) {
                handleEvent(ref.toEventInfo(), true)
            }
        }
        KeyedLaunchedEffect(isExpanded) {
            // The block starts each time the lifecycle reaches RESUMED and is cancelled when it
            // drops below, so loading and tracking run on every resume.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) { 
                // When isExpanded is false, resuming does nothing.
                if(isExpanded) { 
                    viewModel.loadOnResume()
                    viewModel.trackOnResume()
                }
            }
        }
        // Keyed on Unit, so collection starts once and lasts as long as this composition,
        // independent of the lifecycle state.
        LaunchedEffect(key1=Unit) {
            viewModel.getEvents()
                .collect {
                    handleEvent(it, false)
                }
        }
        LaunchedEffect(key1=Unit) {
            // Actions are collected only while resumed; each resume waits for setup again before
            // collecting.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.awaitSetup()
                viewModel.getActions()
                    .collectLatest {
                        viewModel.showSnackbar(it)
                    }
            }
        }
        InAppReview(ReviewTrigger.ArticleDetail)
    }
}

@Composable
private fun ArticleDetailScreen(items: ImmutableList<ArticleItem>, isExpanded: Boolean, hasNetwork: Boolean, errorModel: ErrorModel?, onRefresh: () -> Unit, onLifecycle: (ViewModelStoreOwner) -> Unit, onEvent: (EventInfo) -> Unit,) {
    OneSwipeRefresh(
        isRefreshing=isExpanded,
        onRefresh=onRefresh,
        modifier=Modifier.background(OneTheme.colors.background)
    ) {
        OneErrorView(errorModel) {
            val listState = rememberLazyListState()
            // A larger top padding is used when the network is available.
            val topPadding = if (hasNetwork) OneTheme.dimensions.largeTopPadding else OneTheme.dimensions.topPadding
            // The same listState drives both the list and scroll tracking, so tracking sees this
            // list's positions.
            LazyColumn(
                modifier=Modifier
                    .fillMaxWidth()
                    .trackScroll(listState, TrackedScreen.ArticleDetailScreen),
                state=listState,
                contentPadding=PaddingValues(top=topPadding, bottom=OneTheme.dimensions.bottomContentPadding),
                verticalArrangement=Arrangement.Top,
                horizontalAlignment=Alignment.CenterHorizontally
            ) { 
                items(items) { item ->
                    when(item) {
                        is ArticleItem.HeaderItem -> ArticleDetailHeader(item, onEvent, onLifecycle)
                        is ArticleItem.ContentItem -> ArticleDetailBody(item, onLifecycle, onEvent)
                        is ArticleItem.RecommendationItem -> articleDetailRecommendation(item, onEvent, onLifecycle)
                        is ArticleItem.CopyrightSection -> articleDetailFooter(item, onEvent, Modifier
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
