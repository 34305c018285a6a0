package de.fenvatec.szapp.auto.data.model

import com.squareup.moshi.JsonClass

import domain.AutoMedia

@JsonClass(generateAdapter = true)
internal data class ApiAutoMedia(
    val sources: List<ApiAutoMediaSource>,
) {

    /**
     * Sources are mapped in order, and an empty sources list yields empty media.
     */
    fun toMedia(): AutoMedia =
        AutoMedia(sources = sources.map { it.toDomain() }
        )
}
