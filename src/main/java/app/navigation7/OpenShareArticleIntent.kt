/*
 * Backticks let the keyword abstract name a property; tracking is nullable, and data class
 * equality compares all four fields.
 */
package app.navigation7

import app.content3.Tracking

data class OpenShareArticleIntent(
    val title: String,
    val `abstract`: String,
    val link: String,
    val tracking: Tracking?
) : ExternalIntent()
