package app.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * Extension function that applies vertical spacing using the configured OneTheme dimensions.
 *
 * This extension applies the verticalSpacing value from OneTheme.dimensions
 * as vertical padding.
 */

fun Modifier.defaultVerticalSpacing(): Modifier = composed {
    // composed lets the theme be read where the modifier is applied, since OneTheme reads
    // composition locals.
    padding(vertical = OneTheme.dimensions.verticalSpacing)
}


/**
 * Extension function that applies vertical spacing using the configured OneTheme dimensions.
 *
 * This extension applies the articleVerticalSpacing value from OneTheme.dimensions
 * as vertical padding.
 */
fun Modifier.defaultArticleVerticalSpacing(): Modifier = composed {
    padding(vertical = OneTheme.dimensions.articleVerticalSpacing)
}

/**
 * Extension function that applies content width using the configured OneTheme dimensions.
 *
 * This extension applies the contentWidth value from OneTheme.dimensions
 * as fillMaxWidth.
 */
fun Modifier.defaultContentWidth(): Modifier = composed {
    fillMaxWidth(fraction = OneTheme.dimensions.contentWidth)
}

/**
 * Extension function that styles a composable when used in Focus Teaser related contexts.
 *
 * @param isFocusTeaserRelated Whether to apply Focus Teaser related styling.
 */
public fun Modifier.focusTeaserRelatedStyling(
    isFocusTeaserRelated: Boolean,
): Modifier = composed {
    var modifier = this

    // When false, the receiver is returned unchanged and no theme color is applied.
    if (isFocusTeaserRelated) {
        // fillMaxWidth comes before background, so the color spans the full available width.
        modifier = modifier
            .fillMaxWidth()
            .background(OneTheme.colors.colorSlot101)
    }

    modifier
}


/**
 * Extension function that styles a composable (mostly a container)
 * when used in Focus Teaser related or other contexts.
 *
 * @param isFocusTeaserRelated Whether to apply Focus Teaser related styling.
 */
fun Modifier.focusTeaserRelatedContainerStyling(
    isFocusTeaserRelated: Boolean,
): Modifier = composed {
    var modifier = this

    if (isFocusTeaserRelated) {
        // Background comes first, so the color covers the fractional content width including the
        // horizontal padding added after it.
        modifier = modifier
            .background(OneTheme.colors.colorSlot60)
            .defaultContentWidth()
            .padding(horizontal = OneTheme.dimensions.horizontalPadding)
    }

    modifier
}

/**
 * Returns a modifier that scrolls its content as a marquee which repeats indefinitely.
 */
fun Modifier.infiniteMarquee(): Modifier {
    // Int.MAX_VALUE iterations is used as the way to repeat without end.
    return this then Modifier.basicMarquee(iterations = Int.MAX_VALUE)
}
