/*
 * Holds a teaser's content, structure and combined labels as read from JSON and maps them to the
 * domain Labels type by converting each ApiContentType with toContentType. Equality and hashing
 * compare all three fields, and a null structure hashes as 0.
 */
package de.fenvatec.szapp.news.teaser.data.model

import com.squareup.moshi.JsonClass
import app.content2.ApiContentType
import app.content2.toContentType
import app.teaser2.Labels

@JsonClass(generateAdapter = true)
class ApiLabels(
    val content: List<ApiContentType>,
    val structure: ApiContentType?,
    val combined: List<ApiContentType>,
) {
    /**
     * map keeps the order of both lists, and a null structure stays null instead of being
     * converted.
     */
    fun toDomain(): Labels {
        return Labels(
            content = content.map { it.toContentType() },
            structure = structure?.toContentType(),
            combined = combined.map { it.toContentType() },
        )
    }

    override fun toString(): String =
        "ApiLabels(content=$content, structure=$structure, combined=$combined)"

    override fun hashCode(): Int {
        var result = content.hashCode()
        result = 31 * result + (structure?.hashCode() ?: 0)
        result = 31 * result + combined.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiLabels) return false

        if (content != other.content) return false
        if (structure != other.structure) return false
        if (combined != other.combined) return false

        return true
    }
}
