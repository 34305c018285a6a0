package app.teaser2

/**
 * Size of a teaser.
 */
enum class TeaserSize {
    XLarge,
    Large,
    Medium,
    MediumCentered,
    Small,
    XSmall,
    /**
     * Unknown is a real value; exhaustive when expressions over sizes must handle it.
     */
    Unknown
}
