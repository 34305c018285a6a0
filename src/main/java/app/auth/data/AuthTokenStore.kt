package app.auth.data

import kotlinx.coroutines.flow.Flow

/** The [AuthTokenStore] can be used to get and set the auth token at runtime. */
interface AuthTokenStore {
    /** Returns a [Flow] that will always receive the most recent [value][String] known. */
    fun getToken(): Flow<String>

    /**
     * Stores the passed [token] at runtime
     */
    fun setToken(token: String)
}
