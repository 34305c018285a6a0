package login.data

import Ll.e_2
import kotlinx.coroutines.flow.Flow

internal interface LoginTokenProvider {
    val loginTokenFlow: Flow<String?>
    fun saveLoginToken(pianoIdToken: e_2?)
    /**
     * When force is true a fresh token is fetched even if the stored one has not yet expired.
     */
    suspend fun getLoginToken(force: Boolean): String?
}
