/*
 * Implements RecommendationSource by forwarding each request to TaboolaFeedRepository, passing
 * numberOfItems as limit.
 */
package app.taboola2

import app.taboola3.TaboolaFeedRepository

class TaboolaRecommendationSource(private val taboolaRepository: TaboolaFeedRepository) :
    RecommendationSource {

    /**
     * Returns the repository's flow as is, with no caching or mapping applied here.
     */
    override fun loadItems(placementName: String, pageUrl: String, numberOfItems: Int) =
        taboolaRepository.fetchRecommendations(
            placementName = placementName,
            pageUrl = pageUrl,
            limit = numberOfItems,
        )
}
