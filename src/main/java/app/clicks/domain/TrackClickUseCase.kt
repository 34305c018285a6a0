package app.clicks.domain

import app.clicks.source.ClickSource

/**
 * Sends the click URL of a clicked teaser; TrackingManager.sendClickUrl calls it only while
 * tracking is enabled and personalization is consented.
 */
class TrackClickUseCase(private val source: ClickSource) {

    suspend operator fun invoke(clickUrl: String) = source.trackClick(clickUrl)
}
