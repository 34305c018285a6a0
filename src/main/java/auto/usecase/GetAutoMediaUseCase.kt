/*
 * Resolves a media reference to a URL. From the first offers result it returns the first MP3
 * source's URL, or null if that result fails or has no MP3 source.
 */
package auto.usecase

import app.auto.data.AutoDataRepository
import app.content3.firstResult
import app.content3.valueOrNull
import auto.AudioFormat
import auto.AutoReference

class GetAutoMediaUseCase(
    private val autoRepository: AutoDataRepository
) {
    suspend operator fun invoke(reference: AutoReference.Media): String? {
        return autoRepository.getAutoOffers(id = reference.id)
            .firstResult()
            .valueOrNull()
            ?.sources
            ?.firstOrNull { source -> source.format == AudioFormat.MP3 }
            ?.url
    }
}
