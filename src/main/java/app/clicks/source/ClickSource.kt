package app.clicks.source

import app.clicks.repository.ClickRepository

/**
 * Where TrackClickUseCase hands a click URL to be sent.
 */
class ClickSource(private val repo: ClickRepository) {

    suspend fun trackClick(clickUrl: String) = repo.sendClick(clickUrl)
}
