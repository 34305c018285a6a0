package app.jalrolin

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes of the swipe row's elements (JalroLin): each element's width and the gap on either side.
 * The empty and error states of the podcast rows take the same horizontal inset.
 */
val swipeElementWidth: Dp = 280.dp

val swipeElementHorizontalPadding: Dp = 8.dp

fun swipeElementHorizontalPaddingInDp(): Dp = swipeElementHorizontalPadding
