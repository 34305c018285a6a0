package app.teaser2

/**
 * Category that can be assigned to a [Teaser].
 */
enum class TeaserCategory {
    /**
     * Any category other than Opinion makes isOpinion return false.
     */
    Default,
    Opinion
}
