/*
 * Holds the current push messaging token as a flow, filled from Firebase at construction and later
 * by setToken. Both paths emit into one shared flow that replays its latest value to new
 * collectors, and repeated identical values are dropped.
 */
package push

import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import app.logging.LoggerProvider
import app.auth.data.AuthTokenStore
import kotlinx.coroutines.flow.distinctUntilChanged

class FcmTokenProvider : AuthTokenStore {

    private val channel: MutableSharedFlow<String> = MutableSharedFlow(replay = 1)

    private val token: Flow<String> = channel.distinctUntilChanged()

    override fun getToken(): Flow<String> = token

    override fun setToken(token: String) {
        channel.tryEmit(token)
    }

    init {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isComplete) return@addOnCompleteListener
            // A failed fetch emits nothing, so the flow stays empty until setToken is called.
            if (!task.isSuccessful) return@addOnCompleteListener
            val token: String = task.result.toString()
            channel.tryEmit(token)
            // Log tag: simple class name plus the calling method
            val tag = FcmTokenProvider::class.simpleName + "." + Throwable().stackTrace.getOrNull(0)?.methodName
            LoggerProvider.get().debug("FCM Token received", null, tag)
        }
    }
}
