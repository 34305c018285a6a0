package app.content3

import de.fenvatec.szapp.core.shared.data.model.ApiImage

sealed class ImageBlock : AssetMark {
    abstract val sources: List<ImageSource>
    abstract val caption: Text?
    abstract val copyrightNotice: String?

    private val minSourceLazy = lazy { findMinSource(this) }
    val minSource: ImageSource? by minSourceLazy

    private val maxSourceLazy = lazy { findMaxSource(this) }
    val maxSource: ImageSource? by maxSourceLazy

    data class LeadImage(
        override val sources: List<ImageSource>,
        override val caption: Text?,
        override val copyrightNotice: String?,
    ) : ImageBlock()

    data class Image(
        override val sources: List<ImageSource>,
        override val caption: Text?,
        override val copyrightNotice: String?,
    ) : ImageBlock()

    /**
     * The when covers both sealed subclasses, so a new variant needs its own type string here.
     */
    fun toApiImage() = ApiImage(
        when (this) {
            is LeadImage -> "leadImage"
            is Image -> "image"
        },
        sources.map { it.toApiImageSource() },
        caption?.toApi(),
        copyrightNotice,
    )

    companion object {
        private fun findMinSource(image: ImageBlock): ImageSource? =
            image.sources.minByOrNull { it.width }

        private fun findMaxSource(image: ImageBlock): ImageSource? =
            image.sources.maxByOrNull { it.width }
    }
}
