package app.push3

/**
 * Push-Registrierung.
 *
 * @param appId Die AppId für die Registrierung.
 * @param channelIds Die zu abonnierenden PushChannel IDs.
 * @param token Der Token des Geräts für Push Nachrichten.
 */
data class PushRegistration(
    val appId: Long,
    val channelIds: Set<Long>,
    val token: String,
)
