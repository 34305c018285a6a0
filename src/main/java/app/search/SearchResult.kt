/*
 * A search response of content items plus optional tracking, itself a ContentItem.
 */
package app.search

import app.content3.ContentItem
import app.content3.Tracking

data class SearchResult(
    val content: List<ContentItem>,
    val tracking: Tracking?,
) : ContentItem
