package author.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.data.DesignTokens

/** Vertical padding around the author description. */
internal val DesignTokens.descriptionPadding: Dp get() = 16.dp

/** Vertical padding around the header above the author's latest teasers. */
internal val DesignTokens.headerPadding: Dp get() = 16.dp
