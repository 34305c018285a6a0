/*
 * Models a page intro block from the feed API and maps it to a domain PageIntro. Title and
 * description are copied, and an optional pop-over is converted into a PopOver. type defaults to
 * "pageIntro" when it is not supplied.
 */
package de.fenvatec.szapp.news.feed.data.model

import app.content.page.PageIntro
import app.content.page.PopOver
import app.content2.ApiFallback
import app.content3.ContentItem
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiPageIntro(
    val type: String = "pageIntro",
    val title: String?,
    val description: String?,
    val popOver: ApiPopOver?,
) : ApiFallback {
    override fun toContent(): ContentItem = PageIntro(
        title = title,
        description = description,
        popOver = popOver?.let {
            // A missing pop-over stays null instead of becoming an empty PopOver.
            PopOver(
                headline = it.headline,
                text = it.text,
            )
        },
    )
}
