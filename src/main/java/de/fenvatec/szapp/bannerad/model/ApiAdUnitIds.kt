/*
 * API model of per-platform ad unit ids, converted unchanged into the SDK's AdUnitIds.
 */
package de.fenvatec.szapp.bannerad.model

import com.squareup.moshi.JsonClass
import app.ads.AdUnitIds

@JsonClass(generateAdapter = true)
data class ApiAdUnitIds(
    val android: String?,
    val ios: String?,
) {
    fun toSdkIds(): AdUnitIds = AdUnitIds(android = android, ios = ios)
}
