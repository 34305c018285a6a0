/*
 * Content items plus a loading flag; toApiContent maps each item and drops the flag.
 */
package app.content

import de.fenvatec.szapp.widget.data.model.ApiContent

data class Content(
    val items: List<ContentItem> = emptyList(),
    val isLoading: Boolean = false
) {
    fun toApiContent() = ApiContent(
        items = items.map { it.toApiContentItem() }
    )
}
