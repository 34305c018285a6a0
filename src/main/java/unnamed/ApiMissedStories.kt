package unnamed

import com.squareup.moshi.JsonClass

/**
 * The GENERAL group's missedStories section: how long the app must have been away before the
 * missed-stories feed is offered.
 */
@JsonClass(generateAdapter = true)
data class ApiMissedStories(
    val minSecondsMissed: Long,
)
