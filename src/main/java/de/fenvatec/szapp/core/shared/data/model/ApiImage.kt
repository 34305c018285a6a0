package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonClass
import app.content3.ImageBlock
import app.content2.ApiFallback

@JsonClass(generateAdapter = true)
data class ApiImage(
    val type: String,
    val sources: List<ApiImageSource>,
    val caption: ApiText?,
    val copyrightNotice: String?
) : ApiFallback {
    /**
     * Sources are converted before the type is checked, so an unknown type fails only after that
     * mapping; IMAGE_TYPES holds exactly the two types accepted here.
     */
    override fun toContent(): ImageBlock {
        val sources = sources.map(ApiImageSource::toDto)

        return when (type) {
            "image" -> ImageBlock.Image(sources, caption?.toContent(), copyrightNotice)
            "leadImage" -> ImageBlock.LeadImage(sources, caption?.toContent(), copyrightNotice)

            else -> throw Exception("Unknown HeadingText type")
        }
    }

    companion object {
        val IMAGE_TYPES = setOf("image", "leadImage")
    }
}
