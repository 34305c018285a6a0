package app.theme

import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.ui.Modifier

/** Lets the content take its own width, even beyond the width offered (a text line cut off by maxLines). */
fun Modifier.unboundedWidth(): Modifier = wrapContentWidth(unbounded = true)
