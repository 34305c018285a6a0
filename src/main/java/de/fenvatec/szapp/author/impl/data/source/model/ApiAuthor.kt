/*
 * Moshi JSON model for an author block, tagged with the "author" type, that converts itself into
 * the Author domain model. The nullable nested image and contact references are converted only
 * when present and otherwise stay null.
 */
package de.fenvatec.szapp.author.impl.data.source.model

import author.model.Author
import com.squareup.moshi.JsonClass
import app.content2.ApiFallback
import de.fenvatec.szapp.core.shared.data.model.ApiImage

@JsonClass(generateAdapter = true)
data class ApiAuthor(
    val type: String = TYPE,
    val name: String,
    val image: ApiImage?,
    val jobTitle: String?,
    val description: String?,
    val contactReferences: ApiContactReferences?,
) : ApiFallback {
    
    override fun toContent(): Author = Author(
        name = name,
        image = image?.toContent(),
        jobTitle = jobTitle,
        description = description,
        contactReferences = contactReferences?.toReferencesModel(),
    )
    
    companion object {
        // Also the default for type, so JSON without a "type" field still yields "author".
        const val TYPE = "author"
    }
}
