/*
 * Draws the footer button under a topic cluster, or nothing when item.showButton is false.
 * BrandPlus gets a primary button; every other type, including None and Default, gets a small
 * underlined text button with a download-arrow icon. Both buttons show the same load-more text.
 * Both pass the footer item, unchanged, to onFooterClicked through a remembered click lambda.
 */
package app.ui.topiccluster

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.content.page.FeedItem.ClusterItem.ClusterFooterItem
import app.theme.OneTheme
import buttons.OneButtonPrimary
import buttons.OneButtonUnderlinedTextSmall

@Composable
fun topicClusterFooter(
    item: ClusterFooterItem,
    onFooterClicked: (ClusterFooterItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // When showButton is false nothing is emitted, so the caller's modifier is not applied to
    // anything either.
    if (item.showButton) {
        // These are theme spacing values used as padding, not measured sizes of a button or card.
        val buttonHeight = OneTheme.dimensions.spaceS
        val newsCardHeight = OneTheme.dimensions.spaceM
        val buttonText = stringResource(id = R.string.load_more_news)
        // The top padding is spaceS for every type; only the bottom differs: spaceL for BrandPlus,
        // spaceM for all others.
        val buttonModifier = if (item.clusterType == ClusterType.BrandPlus) {
            modifier.padding(
                top = buttonHeight, bottom = OneTheme.dimensions.spaceL
            )
        } else {
            modifier.padding(
                top = buttonHeight, bottom = newsCardHeight
            )
        }
        // The test tags let UI tests tell the BrandPlus button apart from the one used for every
        // other type.
        when (item.clusterType) {
            ClusterType.BrandPlus -> {
                // remember, keyed on item and onFooterClicked, keeps the same onClick instance
                // across recompositions until either key changes, so the button is not handed a
                // new lambda on every pass.
                OneButtonPrimary(
                    text = buttonText,
                    modifier = buttonModifier.testTag("topic-cluster-footer-brand-plus"),
                    onClick = remember(item, onFooterClicked) {
                        {
                            footerItemEvent(
                                onFooterClicked = onFooterClicked,
                                item = item
                            )
                        }
                    }
                )
            }
            else -> {
                OneButtonUnderlinedTextSmall(
                    text = buttonText,
                    modifier = buttonModifier.testTag("topic-cluster-footer-other"),
                    icon = painterResource(id = R.drawable.download_arrow_down_white),
                    onClick = remember(item, onFooterClicked) {
                        {
                            footerItemChanged(
                                onFooterClicked = onFooterClicked,
                                item = item
                            )
                        }
                    }
                )
            }
        }
    }
}

/**
 * Both private helpers only call the callback with the item; the branch alone decides which one
 * runs, and the result is the same.
 */
private fun footerItemEvent(
    onFooterClicked: (ClusterFooterItem) -> Unit,
    item: ClusterFooterItem,
) {
    onFooterClicked(item)
}

private fun footerItemChanged(
    onFooterClicked: (ClusterFooterItem) -> Unit,
    item: ClusterFooterItem,
) {
    onFooterClicked(item)
}
