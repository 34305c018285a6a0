package playback.saved

import de.fenvatec.szapp.core.shared.data.model.DbTracking
import playback3.EvreLia

/**
 * Stored copy of EvreLia with fields mapped one-to-one, so a new field must be added to both
 * toEntity and fromEntity.
 */
data class DbEvreLia(
    val id: String,
    val addedAt: Long,
    val showInActive: Boolean,
    val title: String?,
    val subTitle: String?,
    val audioUrl: String?,
    val imageUrl: String?,
    val durationInMs: Long,
    val progressInMs: Long,
    val publicationDate: String?,
    val tracking: DbTracking?,
    val podcastId: String?,
) {
    /**
     * A null tracking stays null; otherwise it is converted with toDto.
     */
    fun toEntity() = EvreLia(
        id = id,
        addedAt = addedAt,
        showInActive = showInActive,
        title = title,
        subTitle = subTitle,
        audioUrl = audioUrl,
        imageUrl = imageUrl,
        durationInMs = durationInMs,
        progressInMs = progressInMs,
        publicationDate = publicationDate,
        tracking = tracking?.toDto(),
        podcastId = podcastId,
    )

    companion object Factory {
        // Declared as an extension inside the companion, so callers need DbEvreLia.Factory
        // in scope to use it.
        fun EvreLia.fromEntity(): DbEvreLia {
            return DbEvreLia(
                id = id,
                addedAt = addedAt,
                showInActive = showInActive,
                title = title,
                subTitle = subTitle,
                audioUrl = audioUrl,
                imageUrl = imageUrl,
                durationInMs = durationInMs,
                progressInMs = progressInMs,
                publicationDate = publicationDate,
                tracking = tracking?.let { DbTracking.fromDto(it) },
                podcastId = podcastId,
            )
        }
    }
}
