package de.fenvatec.szapp.auto.data.model

import api.ApiAutoItem

import com.squareup.moshi.JsonClass

import de.fenvatec.szapp.core.shared.data.model.ApiTracking

import domain.AutoContent

import tracking.mapTracking

@JsonClass(generateAdapter = true)
internal data class ApiAutoContent(
    val items: List<ApiAutoItem>,
    val tracking: ApiTracking?,
) {

    fun toContent(): AutoContent =
        AutoContent(items = items.map { it.toDomain() },
            tracking = tracking?.let { mapTracking(it) }
        )
}
