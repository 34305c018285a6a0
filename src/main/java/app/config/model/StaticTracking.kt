/*
 * Bundles three Tracking values for the consent layer, bookmarks and read articles.
 */
package app.config.model

import app.content3.Tracking

data class StaticTracking(
    val consentLayer: Tracking,
    val bookmarks: Tracking,
    val readArticles: Tracking,
)
