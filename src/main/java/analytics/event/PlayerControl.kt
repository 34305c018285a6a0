/*
 * Closed set of player control sources, each carrying its string value; only in_app is defined.
 */
package analytics.event

sealed class PlayerControl(open val value: String) {
    data object InApp : PlayerControl("in_app")
}
