package theme

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import app.theme.contentWidthModifier

/*
 * The layout of the in-article audio player (audioplayer/ui/AudioPlayerKt.kt). Its flag says whether the player sits
 * in a focus topic (PodcastPlaceholder.isNestedInFocusTopic), which already gives the width and the spacing.
 */

/** The box around the card: the article's vertical spacing, none inside a focus topic. */
fun Modifier.playerContainer(nestedInFocusTopic: Boolean): Modifier =
    if (nestedInFocusTopic) this else padding(vertical = 16.dp)

/** The card: the text column's width, the full width inside a focus topic. */
fun Modifier.playerCard(nestedInFocusTopic: Boolean): Modifier =
    if (nestedInFocusTopic) fillMaxWidth() else contentWidthModifier()

/** The card's shadow. */
fun Modifier.cardElevation(): Modifier = shadow(elevation = 4.dp, shape = RoundedCornerShape(10.dp))

/** The room between the card's edge and its shadow's neighbours. */
fun Modifier.cardInsets(): Modifier = padding(2.dp)
