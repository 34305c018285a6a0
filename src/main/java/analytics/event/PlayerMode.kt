package analytics.event

/**
 * value is the reported value; InAppPlayer reports "article", not "inapp".
 */
sealed class PlayerMode(open val value: String) {
    data object FullScreenPlayer : PlayerMode("full")
    data object PIPPlayer : PlayerMode("pip")
    data object StickyPlayer : PlayerMode("sticky")
    data object InAppPlayer : PlayerMode("article")
    data object ExpandedPlayer : PlayerMode("expanded")
}
