package analytics.event

/**
 * value is the lowercase direction string carried by skip events.
 */
sealed class PlayerSkipDirection(open val value: String) {
    data object Backward : PlayerSkipDirection("backward")
    data object Forward : PlayerSkipDirection("forward")
}
