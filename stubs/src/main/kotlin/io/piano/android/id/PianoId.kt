// Stand-in for the Piano ID SDK (io.piano.android:id 2.x), which no registry here serves.
// Sign-in stand-in: nobody is ever logged in. Requests that need a session answer with a
// PianoIdException; the sign-in screen returns no result.
package io.piano.android.id

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import io.piano.android.id.models.PianoIdAuthResult
import io.piano.android.id.models.PianoIdToken
import io.piano.android.id.models.PianoUserProfile

typealias PianoIdFuncCallback<T> = (Result<T>) -> Unit

class PianoIdException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)

object PianoId {
    private var client: PianoIdClient? = null

    @JvmStatic
    fun init(endpoint: String, aid: String): PianoIdClient =
        PianoIdClient(endpoint, aid).also { client = it }

    @JvmStatic
    fun getClient(): PianoIdClient = client ?: throw IllegalStateException("Piano ID SDK is not initialized! Make sure that you initialize it")
}

class PianoIdClient internal constructor(val endpoint: String, val aid: String) {
    internal var authCallback: ((PianoIdAuthResult?) -> Unit)? = null

    fun with(callback: ((PianoIdAuthResult?) -> Unit)?): PianoIdClient = apply { authCallback = callback }

    fun signIn(): SignInContext = SignInContext(this)

    fun refreshToken(refreshToken: String, callback: PianoIdFuncCallback<PianoIdToken>) =
        callback(Result.failure(PianoIdException("Not logged in")))

    fun getUserInfo(accessToken: String, formName: String?, callback: PianoIdFuncCallback<PianoUserProfile>) =
        callback(Result.failure(PianoIdException("Not logged in")))

    fun signOut(accessToken: String, callback: PianoIdFuncCallback<Unit> = {}) = callback(Result.success(Unit))

    class SignInContext internal constructor(val client: PianoIdClient) {
        var widget: String? = null
            private set

        fun widget(widget: String?): SignInContext = apply { this.widget = widget }
    }
}

/** Opens the sign-in screen; the stand-in has none, so the result is always null (no sign-in). */
class PianoIdAuthResultContract : ActivityResultContract<PianoIdClient.SignInContext, PianoIdAuthResult?>() {
    override fun createIntent(context: Context, input: PianoIdClient.SignInContext): Intent =
        Intent(Intent.ACTION_VIEW).setPackage(context.packageName)

    override fun getSynchronousResult(context: Context, input: PianoIdClient.SignInContext) =
        SynchronousResult<PianoIdAuthResult?>(null)

    override fun parseResult(resultCode: Int, intent: Intent?): PianoIdAuthResult? = null
}
