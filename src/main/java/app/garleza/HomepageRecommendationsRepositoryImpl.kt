/*
 * Builds a cold flow of homepage recommendation states for a list of excluded article IDs,
 * starting with a loading state and then forwarding whatever the recommendations source emits. The
 * customer ID, DMP user ID and page random ID are each sent only when the second consent flag is
 * set, and are null otherwise.
 */
package app.garleza

import piano.composer.PianoComposerModule
import app.feature.flags.FlagFlows
import app.network.identity.CustomerIdProvider
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.HomepageRecommendationsRequest
import app.articles.repository.ExcludedArticlesSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import app.content.page.HeaderGroup
import qg.HomepageRecommendationsSource
import app.content3.ApiState
import app.content3.LoadingState

internal class HomepageRecommendationsRepositoryImpl(
    private val homepageRecommendationsDataSource: HomepageRecommendationsSource,
    private val customerIdProvider: CustomerIdProvider,
    private val consentProvider: FlagFlows,
    private val pianoComposerModule: PianoComposerModule,
) : ExcludedArticlesSource {

    // Runs the block only while consent is given, otherwise yields null.
    private suspend fun <T> takeIfConsentGiven(block: suspend () -> T): T? {
        // The flag is read afresh on every call, so each of the three identifiers checks consent
        // separately.
        val isConsentGiven = consentProvider.secondFlag.value
        return if (isConsentGiven) block() else null
    }

    /**
     * Nothing runs until the flow is collected, and each collection emits LoadingState first and
     * then reads consent and identifiers again.
     */
    override fun getExcludedArticles(excludeArticleIds: List<String>): Flow<ApiState<HeaderGroup.LogoGroup>> = flow {
        emit(LoadingState)
        // All arguments are evaluated before the source is called; with consent, pageRandomId
        // suspends until tokenFlow emits its first value.
        emitAll(
            homepageRecommendationsDataSource.getHomepageRecommendations(
                customerId = takeIfConsentGiven { customerIdProvider.customerId() },
                dmpUserId = takeIfConsentGiven { pianoComposerModule.endpointUrl },
                request = HomepageRecommendationsRequest(
                    excludeArticleIds = excludeArticleIds,
                    pageRandomId = takeIfConsentGiven { pianoComposerModule.tokenFlow.first() },
                ),
            ),
        )
    }
}
