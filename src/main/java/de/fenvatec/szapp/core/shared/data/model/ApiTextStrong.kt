/*
 * Strong mark entry with a defaulted type; toContent always returns EmptyMark and ignores type.
 */
package de.fenvatec.szapp.core.shared.data.model

import app.content2.ApiFallback
import com.squareup.moshi.JsonClass
import app.content3.EmptyMark

@JsonClass(generateAdapter = true)
internal data class ApiTextStrong(
    val type: String = "strong"
) : ApiFallback {
    override fun toContent() = EmptyMark
}
