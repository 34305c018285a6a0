/*
 * Renders a wrapping row of outlined tag boxes, one per TextLink, styled by theme spacing, colors,
 * typography and padding. Clicking a tag reports its tracking object if it has one, otherwise logs
 * a debug message, and in both cases then passes the tag's mapped reference to handleEvent.
 */
package contentmenu.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.content3.TextLink
import app.content3.Tracking
import app.logging.LoggerProvider
import app.navigation7.EventInfo
import app.navigation7.mapEntity
import app.theme.OneTheme
import app.ui.compose.OneOutlinedReferenceBox
import com.google.accompanist.flowlayout.FlowRow

@Composable
internal fun TagListEntry(
    tagList: List<TextLink>,
    trackContentListClicked: (Tracking) -> Unit,
    handleEvent: (EventInfo?) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier.padding(vertical = OneTheme.dimensions.entryVerticalPadding)) {
        // Tags wrap onto new lines when a line is full, and tagSpacing is used both between tags
        // on a line and between lines.
        FlowRow(
            mainAxisSpacing = OneTheme.dimensions.tagSpacing,
            crossAxisSpacing = OneTheme.dimensions.tagSpacing,
        ) {
            // Tags appear in list order, and an empty list leaves only the padded Box.
            tagList.forEach { tag ->
                OneOutlinedReferenceBox(
                    text = tag.text,
                    onClickAction = {
                        tag.tracking?.let {
                            // Tracking and navigation are independent, so a tag without tracking
                            // still triggers handleEvent below.
                            trackContentListClicked(it)
                        } ?: run {
                            // Source tag is "<scope class>.<method name>"
                            val source =
                                "${BoxScope::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
                            // The source is built from the BoxScope class name and the method name
                            // of the first stack frame of a new Throwable. If that stack trace is
                            // empty, the method part becomes the text "null".
                            LoggerProvider.getInstance().d("Tracking object not available", null, source)
                        }
                        handleEvent(tag.reference.mapEntity())
                    },
                    backgroundColor = OneTheme.colors.tagBackground,
                    textColor = OneTheme.colors.tagText,
                    borderColor = OneTheme.colors.tagBorder,
                    textStyle = OneTheme.typography.tagLabel,
                    modifier = Modifier.padding(
                        horizontal = OneTheme.dimensions.tagHorizontalPadding,
                        vertical = OneTheme.dimensions.tagVerticalPadding,
                    ),
                )
            }
        }
    }
}
