/*
 * Playback states, each paired with a lowercase snake-case string value.
 */
package podcast2

enum class PlaybackStatus(val value: String) {
	NOT_STARTED("not_started"),
	STARTED("started"),
	FINISHED("finished"),
	;
}
