/*
 * Maps raw teaser strings onto category, size and kind enums, matching whole strings exactly and
 * case-sensitively.
 */
package app.teaser

import app.teaser2.TeaserCategory
import app.teaser2.TeaserKind
import app.teaser2.TeaserSize

internal fun String.toOpinionType(): TeaserCategory {
    // Only the exact string "opinion" gives Opinion; "Opinion" or any other value falls back to
    // Default.
    return if (this == "opinion") TeaserCategory.Opinion else {
        TeaserCategory.Default
    }
}

internal fun String.toTeaserSize(): TeaserSize {
    return when (this) {
        "small" -> TeaserSize.Small
        "extrasmall" -> TeaserSize.XSmall
        "large" -> TeaserSize.Large
        "medium" -> TeaserSize.Medium
        "mediumCentered" -> TeaserSize.MediumCentered
        "extralarge" -> TeaserSize.XLarge
        else -> {
            // Unmatched values, including differently cased ones such as "Small", map to Unknown
            // instead of failing.
            TeaserSize.Unknown
        }
    }
}

internal fun String.toTeaserType(): TeaserKind =
    when (this) {
        "highlightedTeaser" -> TeaserKind.HighlightedTeaser
        "topNewsTeaser" -> TeaserKind.TopNewsTeaser
        "childTeaser" -> TeaserKind.ChildTeaser
        "teaser" -> TeaserKind.Teaser
        "newsTickerTeaser" -> TeaserKind.NewsTickerTeaser
        else -> TeaserKind.Unknown
    }
