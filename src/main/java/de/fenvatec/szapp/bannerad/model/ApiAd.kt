/*
 * Data model for a banner ad block decoded from JSON and turned into the ad SDK's AdConfig by
 * either factory method. Both methods map the unit ids, sizes and preload visibility through their
 * own conversion functions and copy the rest. type is read but not passed on.
 */
package de.fenvatec.szapp.bannerad.model

import com.squareup.moshi.JsonClass
import app.ads.AdConfig
import app.content3.BlockFactory
import app.content2.ApiFallback
import java.util.UUID
import ui.visibility.ViewVisibility
import ui.visibility.toVisibility

@JsonClass(generateAdapter = true)
data class ApiAd(
    val type: String = "bannerAd",
    val adUnitIds: ApiAdUnitIds,
    val sizes: List<ApiAdSize>,
    val preload: ViewVisibility,
    val contentUrl: String?,
    val targeting: Map<String, Any>,
    val title: String,
) : BlockFactory, ApiFallback {
    /**
     * Each call draws a new random UUID, so two blocks built from one ApiAd get different ids.
     * Only this path passes the focus-topic flag.
     */
    override fun createBlock(isNestedInFocusTopic: Boolean): AdConfig = AdConfig(
        id = UUID.randomUUID().toString(),
        adUnitIds = adUnitIds.toSdkIds(),
        sizes = sizes.map { it.toSdkSize() },
        preload = preload.toVisibility(),
        contentUrl = contentUrl,
        targeting = targeting,
        title = title,
        isNestedInFocusTopic = isNestedInFocusTopic,
    )

    override fun toContent(): AdConfig = AdConfig(
        id = UUID.randomUUID().toString(),
        adUnitIds = adUnitIds.toSdkIds(),
        sizes = sizes.map { it.toSdkSize() },
        preload = preload.toVisibility(),
        contentUrl = contentUrl,
        targeting = targeting,
        title = title,
    )
}
