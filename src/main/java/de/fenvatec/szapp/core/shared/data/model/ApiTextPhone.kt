/*
 * Phone entry whose type defaults to phone; toContent wraps only the number in a TextPhone and
 * drops type.
 */
package de.fenvatec.szapp.core.shared.data.model

import app.content2.ApiFallback
import com.squareup.moshi.JsonClass
import app.content3.TextPhone

@JsonClass(generateAdapter = true)
internal data class ApiTextPhone(
    val type: String = "phone",
    val number: String
) : ApiFallback {
    override fun toContent() = TextPhone(number)
}
