/*
 * Holds metadata received in JSON (tags, keywords, custom variables and content details) and
 * copies it into the ComposerData content model. Tags and keywords are required, and every other
 * field may be null.
 */
package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonClass
import app.content3.ComposerData
import java.util.Date

@JsonClass(generateAdapter = true)
data class ApiComposerData(
        val tags: Set<String>,
        val keywords: Set<String>,
        val customVariables: Map<String, List<String>>?,
        val url: String?,
        val title: String?,
        val desc: String?,
        val contentId: String?,
        val contentType: String?,
        val contentCreated: Date?,
        val contentAuthor: String?,
        val contentSection: String?
) {

    /**
     * desc becomes description, and contentCreated is turned into text with Date.toString(), which
     * formats the date in the default time zone; a null date stays null.
     */
    fun toDomain() = ComposerData(
            tags = tags,
            keywords = keywords,
            customVariables = customVariables,
            url = url,
            title = title,
            description = desc,
            contentId = contentId,
            contentType = contentType,
            contentCreated = contentCreated?.toString(),
            contentAuthor = contentAuthor,
            contentSection = contentSection
    )
}
