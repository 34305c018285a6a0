/*
 * Holds the optional contact links of an author and turns each present one into its model form,
 * leaving absent links null.
 */
package de.fenvatec.szapp.author.impl.data.source.model

import author.model.ContactReferences
import com.squareup.moshi.JsonClass
import de.fenvatec.szapp.core.shared.data.model.ApiReference

@JsonClass(generateAdapter = true)
data class ApiContactReferences(
    val facebook: ApiReference.Web?,
    val mailto: ApiReference.MailTo?,
    val rss: ApiReference.Web?,
    val twitter: ApiReference.Web?,
) {
    /**
     * Arguments are positional, so their order must match the ContactReferences constructor
     * parameters.
     */
    fun toReferencesModel(): ContactReferences {
        return ContactReferences(
            facebook?.toContent(),
            mailto?.toContent(),
            rss?.toContent(),
            twitter?.toContent()
        )
    }
}
