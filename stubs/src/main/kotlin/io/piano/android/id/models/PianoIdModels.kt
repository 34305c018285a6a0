// Stand-in for the Piano ID SDK (io.piano.android:id 2.x), which no registry here serves.
package io.piano.android.id.models

import java.util.Date

data class PianoIdToken(
    val accessToken: String,
    val refreshToken: String,
    val expiresInTimestamp: Long,
) {
    val expiresIn: Date get() = Date(expiresInTimestamp * 1000)
}

data class PianoUserProfile(
    val email: String,
    val firstName: String?,
    val lastName: String?,
    val uid: String,
)

sealed class PianoIdAuthResult
data class PianoIdAuthSuccessResult(val token: PianoIdToken?, val isNewUser: Boolean) : PianoIdAuthResult()
data class PianoIdAuthFailureResult(val exception: Exception) : PianoIdAuthResult()
