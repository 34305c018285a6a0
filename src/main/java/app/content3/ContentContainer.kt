package app.content3

/**
 * A container that holds a list of [ContentItem].
 */
interface ContentContainer : ContentItem {

    /**
     * Additional data describing the content.
     */
    val composerData: ComposerData?

    /**
     * Meta-Data used for tracking.
     */
    val tracking: Tracking?

    /**
     * List of models behind each individual [ContentItem].
     *
     * @see ContentHeader
     */
    val content: List<ContentItem>
}
