package de.fenvatec.szapp.auto.data.model

import api.ApiAutoItem

import com.squareup.moshi.JsonClass

import domain.AutoMediaSource

import mapper.toMediaFormat

@JsonClass(generateAdapter = true)
internal data class ApiAutoMediaSource(
    override val type: String = "media",
    val url: String,
    val format: String,
) : ApiAutoItem {

    override fun toDomain(): AutoMediaSource =
        AutoMediaSource(
            url = url,
            format = format.toMediaFormat()
        )
}
