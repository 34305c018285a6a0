package de.fenvatec.szapp.bannerad.model

import app.ads.CustomAdSize
import com.squareup.moshi.JsonClass

/**
 * One size of a banner ad slot as the backend sends it (written from ApiAd and its adapters, which
 * read "width" and "height").
 */
@JsonClass(generateAdapter = true)
data class ApiAdSize(
    val width: Int,
    val height: Int,
) {
    fun toSdkSize(): CustomAdSize = CustomAdSize(width = width, height = height)
}
