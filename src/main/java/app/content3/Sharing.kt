package app.content3

/**
 * Platform-agnostic representation of arguments for the system share sheet.
 *
 * @param subject Share subject.
 * @param body Text body.
 * @param webUrl The web URL to share.
 */
data class Sharing(
    val subject: String,
    val body: String,
    val webUrl: String,
)
