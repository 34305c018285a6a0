/*
 * Holds an optional installation id and its optional auth token.
 */
package firebase.installation

internal data class FirebaseInstallationId(
    val fid: String?,
    val authToken: String?
)
