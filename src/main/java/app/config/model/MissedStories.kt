/*
 * Carries one Long threshold in seconds, which the GeneralConfig default sets to 0.
 */
package app.config.model

data class MissedStories(
    val minSecondsMissed: Long,
)
