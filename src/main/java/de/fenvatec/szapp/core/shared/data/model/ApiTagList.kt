package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonClass
import app.content3.TagList
import app.content2.ApiFallback

@JsonClass(generateAdapter = true)
data class ApiTagList(
    val type: String = "tagList",
    val tags: List<ApiTextLink>
) : ApiFallback {
    /**
     * Only tags are converted; type is not passed to TagList.
     */
    override fun toContent() = TagList(
        tags = tags.map { it.toDomain() }
    )
}
