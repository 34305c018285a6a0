/*
 * Draws the gallery toggle button with a title and arrow icon chosen by state. Clicking it reports
 * an Expanded event for SHOW or SHOW_MORE and a Collapsed event for COLLAPSE. The event carries
 * the displayed title.
 */
package gallery

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.R
import buttons.oneButtonUnderlinedTextBody

@Composable
internal fun ImageGalleryButton(buttonState: ButtonState, onClick: (GalleryChangedEvent) -> Unit) {
    // HIDE maps to null, so this returns before anything is drawn.
    val (title, icon) = getTextAndIcon(buttonState) ?: return
    oneButtonUnderlinedTextBody(
        title,
        icon = icon,
    ) {
        onClick(
            when (buttonState) {
                ButtonState.SHOW, ButtonState.SHOW_MORE -> GalleryChangedEvent.Expanded(title)
                ButtonState.COLLAPSE -> GalleryChangedEvent.Collapsed(title)
                else -> return@oneButtonUnderlinedTextBody
            }
        )
    }
}

@Composable
private fun getTextAndIcon(buttonState: ButtonState) = when (buttonState) {
    ButtonState.SHOW -> Pair(
        stringResource(R.string.gallery_toggle_btn_show_thumb),
        painterResource(R.drawable.ic_arrow_white_down),
    )
    ButtonState.SHOW_MORE -> Pair(
        stringResource(R.string.gallery_toggle_btn_show_more),
        painterResource(R.drawable.ic_arrow_white_down),
    )
    ButtonState.COLLAPSE -> Pair(
        stringResource(R.string.gallery_toggle_btn_collapse),
        painterResource(R.drawable.ic_arrow_white_up),
    )
    ButtonState.HIDE -> null
}
