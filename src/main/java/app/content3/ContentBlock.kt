package app.content3

/**
 * A sealed class representing blocks of content.
 */
sealed class ContentBlock : ContentItem {

    /**
     * Represents a block of text content.
     *
     * @property content The list of texts that make up this body.
     */
    data class Body(
        val content: List<Text>
    ) : ContentBlock()

    /**
     * Represents a header block of content.
     *
     * @property content The list of texts that make up this header.
     */
    data class Header(
        val content: List<Text>
    ) : ContentBlock()
}
