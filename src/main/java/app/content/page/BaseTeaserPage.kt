/*
 * Abstract base for teaser pages. It passes the content list to ContentGroup and exposes an
 * overridable topic. Every subclass must supply its own title, page reference and tracking.
 */
package app.content.page

import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import app.content3.ContentItem
import app.content3.Tracking

abstract class BaseTeaserPage(
	content: List<ContentItem>,
	open val topic: String,
	title: String?,
	pageReference: ContentReference,
	tracking: Tracking?
) : ContentGroup(content) {

	private val contentList = content
	private val titleValue = title
	private val pageReferenceValue = pageReference
	private val trackingValue = tracking
	abstract val title: String?
	abstract val pageReference: ContentReference
	abstract val tracking: Tracking?
}
