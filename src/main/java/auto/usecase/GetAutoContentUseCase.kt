/*
 * Loads the content for an auto reference: browsable references ask the repository for detail,
 * playable ones for a summary, and the first result is unwrapped, with AutoContent.empty on
 * failure.
 */
package auto.usecase

import app.auto.data.AutoDataRepository
import app.content3.Failure
import app.content3.firstResult
import app.content3.valueOrNull
import auto.AutoContent
import auto.AutoReference
import kotlinx.coroutines.flow.flowOf

class GetAutoContentUseCase(
    private val autoRepository: AutoDataRepository
) {
    suspend operator fun invoke(reference: AutoReference): AutoContent {
        return autoRepository.run {
            // Any other reference becomes a one-item failure flow, so it yields AutoContent.empty
            // instead of throwing.
            when (reference) {
                is AutoReference.Tree.Browsable -> getAutoDetail(id = reference.id)
                is AutoReference.Tree.Playable -> getAutoSummary(id = reference.id)
                else -> flowOf(Failure(error = IllegalArgumentException("Invalid reference: $reference")))
            }
        }.firstResult()
            .valueOrNull() ?: AutoContent.empty
    }
}
