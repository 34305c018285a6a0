package app.theme

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.data.DesignTokens

/**
 * The article screen's modifiers under the names its parts call: the design system's article
 * spacing and content width (see [defaultArticleVerticalSpacing], [defaultContentWidth]).
 */
fun Modifier.articleVerticalSpacing(): Modifier = defaultArticleVerticalSpacing()

fun Modifier.contentWidth(): Modifier = defaultContentWidth()

fun Modifier.verticalSpacing(): Modifier = defaultVerticalSpacing()

/** Space between an article image and its caption. */
val DesignTokens.captionTopPadding: Dp get() = 8.dp
