/*
 * Contract for storing login tokens, observing the access token and fetching a valid one.
 */
package login.data

import io.piano.android.id.models.PianoIdToken
import kotlinx.coroutines.flow.Flow

interface LoginTokenProvider {
    val loginTokenFlow: Flow<String?>
    fun saveLoginToken(pianoIdToken: PianoIdToken?)
    suspend fun getLoginToken(force: Boolean): String?
}
