/*
 * Contract for streaming article recommendations for a placement and page URL, with each result
 * wrapped in ApiState.
 */
package app.taboola2

import taboola.TaboolaArticle
import app.content3.ApiState
import kotlinx.coroutines.flow.Flow

interface RecommendationSource {
    fun loadItems(placementName: String, pageUrl: String, numberOfItems: Int): Flow<ApiState<List<TaboolaArticle>>>
}
