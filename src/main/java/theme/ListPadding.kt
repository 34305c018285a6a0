package theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.data.DesignTokens

/** Space above the first and below the last teaser of a my-brand list (bookmarks2/BookmarkedArticlesScreenKt). */
val DesignTokens.listTopPadding: Dp get() = 16.dp

val DesignTokens.listBottomPadding: Dp get() = 16.dp
