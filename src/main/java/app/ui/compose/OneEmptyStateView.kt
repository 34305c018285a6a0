/*
 * Renders an empty-state screen as a lazy list with a single item, a constraint layout that stacks
 * an optional icon, a title and a description in a packed vertical chain. Guidelines inset the
 * content from the sides by a theme padding value and from the top and bottom by the theme
 * elevation value, and all three pieces are centered between the side guidelines. Texts and the
 * icon resource come from the model, and colors and type styles come from the theme.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.content3.EmptyStateModel
import app.theme.OneTheme
import app.theme.contentPaddingInPerc
import app.theme.elevation

@Composable
fun OneEmptyStateView(
    model: EmptyStateModel,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is chained after the full width and background, so any padding it adds
    // sits inside the background.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = OneTheme.colors.background)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        content = {
            item {
                // The caller's modifier is applied only on the list, not again here.
                val itemModifier = Modifier.fillMaxWidth()

                ConstraintLayout(modifier = itemModifier) {
                    // Both side guidelines use the same theme value, so the horizontal centering
                    // between them stays symmetric.
                    val startRef = createGuidelineFromStart(OneTheme.dimensions.contentPaddingInPerc)
                    val endRef = createGuidelineFromEnd(OneTheme.dimensions.contentPaddingInPerc)
                    val topRef = createGuidelineFromTop(OneTheme.dimensions.elevation)
                    val bottomRef = createGuidelineFromBottom(OneTheme.dimensions.elevation)
                    // These refs are created even when the model has no icon. In that case nothing
                    // is constrained to iconRef.
                    val (iconRef, titleRef, message) = createRefs()
                    // A packed chain keeps the icon, title and description together as one group,
                    // so spare vertical space falls outside the group rather than between its
                    // pieces.
                    createVerticalChain(
                        iconRef,
                        titleRef,
                        message,
                        chainStyle = ChainStyle.Packed
                    )

                    // When the model's icon is null, this block is skipped and the title links to
                    // the top guideline instead.
                    model.icon?.let { icon ->
                        renderIcon(
                            icon = painterResource(id = icon),
                            contentDescription = null,
                            modifier = Modifier
                                .constrainAs(iconRef) {
                                    // Linking the icon's bottom to the title's top is one of the
                                    // chain's two-way links. The title links back through
                                    // iconRef.bottom.
                                    linkTo(
                                        start = startRef,
                                        top = topRef,
                                        end = endRef,
                                        bottom = titleRef.top,
                                    )
                                }
                                .padding(bottom = OneTheme.dimensions.spacing)
                                .testTag("icon-test-tag"),
                            tint = OneTheme.colors.icon
                        )
                    }

                    oneText(
                        text = model.titleText,
                        color = OneTheme.colors.title,
                        style = OneTheme.typography.title,
                        modifier = Modifier
                            .constrainAs(titleRef) {
                                // Without an icon the title starts at the top guideline
                                linkTo(
                                    start = startRef,
                                    top = if (model.icon != null) iconRef.bottom else topRef,
                                    end = endRef,
                                    bottom = message.top,
                                )
                                // The title fills exactly the width between the guidelines, so
                                // centered text wraps inside that band instead of growing past it.
                                width = Dimension.fillToConstraints
                            }
                            .padding(bottom = OneTheme.dimensions.spacing),
                        textAlign = TextAlign.Center
                    )

                    oneText(
                        text = model.descriptionText,
                        color = OneTheme.colors.message,
                        style = OneTheme.typography.message,
                        modifier = Modifier.constrainAs(message) {
                            // Anchoring the description's bottom to the bottom guideline closes
                            // the chain at its lower end.
                            linkTo(
                                start = startRef,
                                top = titleRef.bottom,
                                end = endRef,
                                bottom = bottomRef,
                            )
                            // The description is bound to the same band as the title, so both wrap
                            // at equal widths.
                            width = Dimension.fillToConstraints
                        },
                        textAlign = TextAlign.Center
                    )
                }
            }
        },
    )
}
