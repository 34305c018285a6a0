/*
 * Maps an embed's JSON fields to an EmbedItem, either as fallback content or as a block that knows
 * whether it sits inside a focus topic.
 */
package de.fenvatec.szapp.news.embed.data.model

import app.content3.BlockFactory
import com.squareup.moshi.JsonClass
import app.content2.ApiFallback
import app.embed2.EmbedItem
import java.util.UUID

@JsonClass(generateAdapter = true)
data class ApiEmbed(
    val type: String,
    val url: String,
    val vendor: ApiVendor,
    val needsConsent: Boolean,
) : ApiFallback, BlockFactory {
    /**
     * Each call draws a new random id, so two calls on the same object give items with different
     * ids.
     */
    override fun toContent(): EmbedItem = EmbedItem(
        id = UUID.randomUUID().toString(),
        url = url,
        vendor = vendor.toDomain(),
        needsConsent = needsConsent,
    )

    /**
     * Same mapping as toContent, but it also passes the focus-topic flag, which toContent leaves
     * unset.
     */
    override fun createBlock(isNestedInFocusTopic: Boolean): EmbedItem =
        EmbedItem(
            id = UUID.randomUUID().toString(),
            url = url,
            vendor = vendor.toDomain(),
            needsConsent = needsConsent,
            isNestedInFocusTopic = isNestedInFocusTopic
        )
}
