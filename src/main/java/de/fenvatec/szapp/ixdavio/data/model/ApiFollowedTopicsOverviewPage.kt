/*
 * Holds a followed-topics page as decoded from JSON and turns it into a FollowedTopicsOverviewPage
 * by converting every content item and the optional tracking.
 */
package de.fenvatec.szapp.ixdavio.data.model

import com.squareup.moshi.JsonClass

import app.content2.ApiFallback
import app.mapping2.TrackingMapper
import app.topic.FollowedTopicsOverviewPage

import de.fenvatec.szapp.core.shared.data.model.ApiTracking

@JsonClass(generateAdapter = true)
internal data class ApiFollowedTopicsOverviewPage(
	val type: String = "followedTopics",
	val content: List<ApiFallback>,
	val tracking: ApiTracking?,
) : ApiFallback {
	/**
	 * List order is kept, and tracking stays null when the payload had none.
	 */
	override fun toContent() = FollowedTopicsOverviewPage(
			content = content.map(ApiFallback::toContent),
			tracking = tracking?.let(TrackingMapper::toTracking),
	)
}
