/*
 * Teaser page for one department, which hands its fields on to the base teaser page.
 */
package app.content.page

import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import app.content3.ContentItem
import app.content3.Tracking

/**
 * As a data class, its equality also covers the department and the content list.
 */
data class DepartmentGroup(
    val department: String,
    override val title: String?,
    override val pageReference: ContentReference,
    override val tracking: Tracking?,
    override val content: List<ContentItem>
): BaseTeaserPage(content, department, title, pageReference, tracking)
