/*
 * Wraps a single personalization purpose id as a string.
 */
package app.config.model

data class SourcePointPurposeIds(
    val personalization: String,
)
