package analytics.event

/**
 * paramName is the lowercase direction string carried by skip events.
 */
sealed class PlayerSkipDirection(open val paramName: String) {
    data object Backward : PlayerSkipDirection("backward")
    data object Forward : PlayerSkipDirection("forward")
}
