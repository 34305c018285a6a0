/*
 * Kinds of teaser; toTeaserStyle maps each one to a TeaserType.
 */
package app.teaser2

enum class TeaserKind() {
    Teaser,
    NewsTickerTeaser,
    HighlightedTeaser,
    ChildTeaser,
    TopNewsTeaser,
    Unknown,
}
