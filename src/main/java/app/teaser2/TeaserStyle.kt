/*
 * Compose modifier extensions that style a teaser from its TeaserType and TeaserSize: horizontal
 * padding, a background, an optional container background and width constraints. Each wraps its
 * work in composed so it can read OneTheme colors and dimensions during composition. toTeaserStyle
 * turns a TeaserKind into the TeaserType these modifiers take.
 */
package app.teaser2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import app.theme.OneTheme
import app.theme.contentWidthModifier

/**
 * Only ChildTeaser and FocusGroup teasers not sized XLarge get the theme's horizontal padding, so
 * a FocusGroup with the default Unknown size is padded; every other type returns the modifier
 * unchanged.
 */
fun Modifier.addHorizontalTeaserStylePadding(style: TeaserType, teaserSize: TeaserSize = TeaserSize.Unknown): Modifier = composed {
    when (style) {
        TeaserType.ChildTeaser -> padding(horizontal = OneTheme.dimensions.horizontalPadding)

        // Extra-large focus group teasers span the full width without padding
        TeaserType.FocusGroup -> if (teaserSize != TeaserSize.XLarge) {
            padding(horizontal = OneTheme.dimensions.horizontalPadding)
        } else {
            this
        }

        else -> this
    }
}

/**
 * The when is an expression, so every TeaserType must map to a color, and a new type needs a
 * branch here.
 */
fun Modifier.addTeaserBackground(style: TeaserType): Modifier = composed {
    val color = when (style) {
        TeaserType.Default, TeaserType.ChildTeaser, TeaserType.NewsTicker,
        TeaserType.LatestNews, TeaserType.SwipeTeaser -> OneTheme.colors.default

        TeaserType.BreakingNews -> OneTheme.colors.breakingNews

        TeaserType.GeneralTopicCluster -> OneTheme.colors.topicCluster

        TeaserType.BrandPlusTopicCluster -> OneTheme.colors.brandPlusTopicCluster

        TeaserType.FocusGroup -> OneTheme.colors.focusGroup
    }
    this.background(color)
}

/**
 * Unlike addTeaserBackground, FocusGroup takes the topic cluster color here, and Default,
 * LatestNews and SwipeTeaser get no container color.
 */
fun Modifier.addTeaserContainerBackground(style: TeaserType): Modifier = composed {
    val color: Color? = when (style) {
        TeaserType.BreakingNews -> OneTheme.colors.breakingNews
        TeaserType.GeneralTopicCluster -> OneTheme.colors.topicCluster
        TeaserType.BrandPlusTopicCluster -> OneTheme.colors.brandPlusTopicCluster
        TeaserType.FocusGroup -> OneTheme.colors.topicCluster
        TeaserType.ChildTeaser -> OneTheme.colors.childTeaser
        TeaserType.NewsTicker -> OneTheme.colors.default
        TeaserType.Default,
        TeaserType.LatestNews,
        TeaserType.SwipeTeaser -> null
    }

    // A null color returns the modifier unchanged instead of adding a background.
    color?.let { background(it) } ?: this
}

/**
 * XLarge fills the width with base padding on all sides; Large through MediumCentered use the
 * content width with vertical padding; XSmall gets bottom padding only; Unknown adds nothing.
 */
fun Modifier.setTeaserSizeConstraints(size: TeaserSize): Modifier = composed {
    when (size) {
        TeaserSize.XLarge -> {
            fillMaxWidth()
                .padding(OneTheme.dimensions.basePadding)
        }
        TeaserSize.Large,
        TeaserSize.Medium,
        TeaserSize.Small,
        TeaserSize.MediumCentered -> {
            contentWidthModifier()
                .padding(vertical = OneTheme.dimensions.verticalPadding)
        }
        TeaserSize.XSmall -> {
            contentWidthModifier()
                .padding(bottom = OneTheme.dimensions.bottomPadding)
        }
        TeaserSize.Unknown -> this
    }
}

/**
 * TopNewsTeaser and Unknown fall back to Default like a plain Teaser, while HighlightedTeaser is
 * drawn as BreakingNews.
 */
fun TeaserKind.toTeaserStyle(): TeaserType = when (this) {
        TeaserKind.Teaser -> TeaserType.Default

        TeaserKind.NewsTickerTeaser -> TeaserType.NewsTicker

        TeaserKind.HighlightedTeaser -> TeaserType.BreakingNews

        TeaserKind.ChildTeaser -> TeaserType.ChildTeaser

        TeaserKind.TopNewsTeaser -> TeaserType.Default

        TeaserKind.Unknown -> TeaserType.Default
    }
