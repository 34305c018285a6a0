/*
 * Renders a vertical list of article bullet points in Compose, each a row with a hand icon and
 * selectable inline text. BulletPointsList spaces the rows by giving every row except the last a
 * bottom padding. BulletPoint colors and styles both icon and text by the bullet's type. A click
 * on the text maps the inline's first link to an EventInfo that is passed to handleEvent. The icon
 * is stacked over an empty text line in the same style, so it centers within one line's height.
 */
package app.news.bulletpoints

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.R
import app.article.content.ArticleItem
import app.article.content.ArticleItem.BulletPoint.BulletPointType
import app.content3.TextInline
import app.navigation7.EventInfo
import app.navigation7.NavigationTargetMapper
import app.theme.OneTheme
import app.theme.contentWidthModifier
import app.ui.compose.oneText
import app.ui.compose.selectableInlines
import androidx.compose.ui.text.TextStyle

/**
 * Maps the first link of the clicked inline to an event and passes it on; a null mapping calls
 * nothing.
 */
fun onBulletEvent(
    handleEvent: (EventInfo) -> Unit,
    it: TextInline,
) {
    NavigationTargetMapper.mapFirstLink(it)?.let(handleEvent)
}

@Composable
fun BulletPointsList(
    bulletPoints: List<ArticleItem.BulletPoint>,
    handleEvent: (EventInfo) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Example: with three bullets, indexes 0 and 1 get the theme spacing below and index 2
        // gets 0 dp, so no gap trails the list; an empty list draws an empty column.
        bulletPoints.forEachIndexed { index, bulletPoint ->
            val bottomPadding =
                if (index == bulletPoints.size - 1) 0.dp else OneTheme.dimensions.spacing
            BulletPoint(bulletPoint, bottomPadding, handleEvent)
        }
    }
}

@Composable
private fun BulletPoint(
    bulletPoint: ArticleItem.BulletPoint,
    bottomPadding: Dp,
    handleEvent: (EventInfo) -> Unit,
) {
    Row(
        modifier = Modifier.contentWidthModifier(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon takes the bullet's color and is sized against one text line in the bullet's
        // style.
        OneLineTextHeightImageWrapper(bulletPoint) {
            Icon(
                painter = painterResource(id = R.drawable.ic_hand),
                contentDescription = null,
                tint = bulletPoint.type.colorByType,
            )
        }
        // Start padding separates text from icon; the click handler resolves links the same way as
        // onBulletEvent.
        selectableInlines(
            textInlines = bulletPoint.text.content,
            color = bulletPoint.type.colorByType,
            style = bulletPoint.type.styleByType,
            modifier = Modifier.padding(
                start = OneTheme.dimensions.spacing,
                bottom = bottomPadding,
            ),
            onClick = { NavigationTargetMapper.mapFirstLink(it)?.let(handleEvent) }
        )
    }
}

/**
 * Stacks the image over an empty text styled like the bullet, so the box is at least that text's
 * height and the image sits at its vertical center, start-aligned.
 */
@Composable
private fun OneLineTextHeightImageWrapper(
    bulletPoint: ArticleItem.BulletPoint,
    image: @Composable () -> Unit,
) {
    Box(
        contentAlignment = Alignment.CenterStart,
    ) {
        oneText(
            text = "",
            color = bulletPoint.type.colorByType,
            style = bulletPoint.type.styleByType,
        )
        image.invoke()
    }
}

private val BulletPointType.colorByType: Color
    @Composable get() = when (this) {
        BulletPointType.HEADER -> OneTheme.colors.headerText
        BulletPointType.BODY -> OneTheme.colors.bodyText
    }

/**
 * Typography counterpart of colorByType, applied to both the empty sizing text and the bullet text
 * so their line heights agree.
 */
private val BulletPointType.styleByType: TextStyle
    @Composable get() = when (this) {
        BulletPointType.HEADER -> OneTheme.typography.headerText
        BulletPointType.BODY -> OneTheme.typography.bodyText
    }
