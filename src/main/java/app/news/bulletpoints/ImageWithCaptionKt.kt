package app.news.bulletpoints

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import app.content3.ImageBlock
import app.content3.ImageSource
import app.content3.TextInline
import app.theme.OneTheme
import app.theme.contentWidthModifier
import app.theme.captionTopPadding
import app.ui.compose.OneImage
import app.ui.compose.oneTextInlines
import org.koin.androidx.compose.koinViewModel

@Composable
fun ImageWithCaption(
    image: ImageBlock,
    imageViewerViewModel: ImageViewerViewModel = koinViewModel(),
    modifier: Modifier
){
    // Nothing is drawn when the block has no minSource, and this same source is the one shown and
    // passed to the viewer.
    image.minSource?.also { imageSource ->
        val activity = LocalContext.current as? Activity
        val inlineTextList = image.flat()
        val caption = inlineTextList.fold("") { s, textInline -> s.plus(textInline.text) }
        when(image) {
            is ImageBlock.Image -> {
                Image(
                    imageSource,
                    caption,
                    modifier.clickable {
                        activity?.also {
                            imageViewerViewModel.openViewer(it, imageSource)
                        }
                    },
                    inlineTextList
                )
            }
            is ImageBlock.LeadImage -> {
                LeadImage(
                    imageSource,
                    caption,
                    modifier.clickable {
                        activity?.also {
                            imageViewerViewModel.openViewer(it, imageSource)
                        }
                    },
                    inlineTextList
                )
            }
        }
    }
}

@Composable
private fun Image(
    image: ImageSource,
    caption: String,
    modifier: Modifier = Modifier,
    captionList: List<TextInline> = emptyList()
){
    Column(modifier = modifier) {
        // Resolves to the private ImageSource overload; modifier is not forwarded, so the caption
        // gets the default Modifier while the click stays on the column.
        ImageWithCaption(
            image = image,
            caption = caption,
            captionText = captionList
        )
    }
}

@Composable
private fun LeadImage(
    image: ImageSource,
    caption: String,
    modifier: Modifier = Modifier,
    captionList: List<TextInline> = emptyList()
){
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the caption is narrowed by contentWidthModifier; the image still fills the column
        // width.
        ImageWithCaption(
            image = image,
            caption = caption,
            modifier = Modifier.contentWidthModifier(),
            captionText = captionList
        )
    }
}

@Composable
private fun ImageWithCaption(
    image: ImageSource,
    caption: String,
    modifier: Modifier = Modifier,
    captionText: List<TextInline> = emptyList()
){
    // Height follows from the full width through the source's aspect ratio, and Crop fills that
    // box; the modifier parameter is applied only to the caption.
    OneImage(
        url = image.href,
        contentDescription = caption,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(image.getAspectRatio()),
        contentScale = ContentScale.Crop
    )
    if(captionText.isNotEmpty()) {
        val dimen = OneTheme.dimensions
        oneTextInlines(
            textInlines = captionText,
            color = OneTheme.colors.captionText,
            style = OneTheme.typography.caption,
            modifier = modifier.padding(top = dimen.captionTopPadding)
        )
    }
}

// Caption inlines followed by the copyright text, if present.
private fun ImageBlock.flat(): List<TextInline> {
    val list = ArrayList<TextInline>()
    list.addAll(caption?.content ?: emptyList())
    if (copyrightNotice != null) {
        // The leading space keeps the notice apart from the caption text when the inlines are
        // joined into one description string.
        list.add(TextInline(" " + copyrightNotice, emptyList()))
    }
    return list
}
