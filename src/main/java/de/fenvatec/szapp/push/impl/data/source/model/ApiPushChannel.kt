/*
 * Data class for one channel with a required name and id and an optional description.
 */
package de.fenvatec.szapp.push.impl.data.source.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiPushChannel(
    val name: String,
    val description: String?,
    val id: Long
) {
    /**
     * Mixes id, name and description, multiplying by 31 at each step; a null description adds 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + name.hashCode()
        return result * 31 + (description?.hashCode() ?: 0)
    }

    override fun toString(): String = "ApiPushChannel(id=$id, name=$name, description=$description)"
}
