/*
 * Shows a list of images as a full-screen horizontal pager of zoomable, Coil-loaded pages. The
 * ZoomImages overload wraps the screen in a themed Surface and forwards the list and selected
 * index. Each page has its own zoom state and shows a spinner while loading or a tinted icon on
 * error. A tap on any page flips one shared flag, which TopBarOverlay receives with the current
 * page and page count; dismissing a page calls close.
 */
package app.zoom2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import app.content3.ImageSource
import app.theme.OneTheme
import app.zoom.ZoomImages
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import com.mxalbert.zoomable.OverZoomConfig
import com.mxalbert.zoomable.Zoomable
import com.mxalbert.zoomable.ZoomableState
import com.mxalbert.zoomable.rememberZoomableState

/**
 * selectedIndex becomes the pager's starting page.
 */
@Composable
fun ZoomScreen(imagesWrapper: ZoomImages, close: () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = OneTheme.colors.screenBackground,
    ) {
        ZoomScreen(imagesWrapper.images, imagesWrapper.selectedIndex, close)
    }
}

@Composable
fun ZoomScreen(imageItems: List<ImageSource>, initialPage: Int = 0, close: () -> Unit) {
    // Held outside the pager, so a toggle made on one page still holds after swiping to another;
    // starts true.
    var zoomEnabled by remember { mutableStateOf(true) }

    // pageCount is a lambda, so the pager reads imageItems.size when it needs it; initialPage is
    // expected to lie in 0 until that size.
    val pagerState: PagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { imageItems.size },
    )

    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        HorizontalPager(
            state = pagerState,
        ) { page ->
            val painter = rememberAsyncImagePainter(imageItems[page].href)

            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                // Remembered inside the page content, so each page zooms on its own, though every
                // page uses the same settings.
                val zoomableState = rememberOneZoomableState()

                // onDismiss returns true after calling close, reporting the dismiss as handled.
                Zoomable(
                    modifier = Modifier
                        .fillMaxSize(),
                    state = zoomableState,
                    onTap = { _: Offset -> zoomEnabled = !zoomEnabled },
                    enabled = true,
                    onDismiss = {
                        close()
                        true
                    },
                ) {
                    // The aspect ratio comes from the ImageSource, not the loaded bitmap, so the
                    // layout size is set before loading ends.
                    Image(
                        painter = painter,
                        contentDescription = null,
                        modifier = Modifier
                            .aspectRatio(imageItems[page].getAspectRatio())
                            .fillMaxSize(),
                        contentScale = ContentScale.FillHeight,
                    )
                }

                // Loading and Error are separate states, so at most one of these two overlays
                // shows.
                if (painter.state is AsyncImagePainter.State.Loading) {
                    CircularProgressIndicator(
                        color = OneTheme.colors.progressIndicator,
                    )
                }

                if (painter.state is AsyncImagePainter.State.Error) {
                    Image(
                        painter = OneTheme.images.getPrimaryPainter(),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(0.2f),
                        colorFilter = ColorFilter.tint(OneTheme.colors.errorIconTint),
                    )
                }
            }
        }

        // Declared after the pager in the same Box, so it draws on top of the pages.
        TopBarOverlay(zoomEnabled, pagerState.currentPage, imageItems.size, close)
    }
}

/**
 * Keeps the zoom settings for every page in one place.
 */
@Composable
private fun rememberOneZoomableState(): ZoomableState {
    return rememberZoomableState(0.8f, 6f, 4f, OverZoomConfig(1f, 4f))
}
