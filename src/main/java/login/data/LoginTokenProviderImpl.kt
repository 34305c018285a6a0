/*
 * Keeps the access token, refresh token and expiry time in preferences and returns a usable access
 * token on demand. saveLoginToken writes all three values, and the flows read them back with
 * repeated values dropped. getLoginToken reads the refresh token and compares the stored expiry
 * with the current time. It then either returns the stored access token or asks the PianoId client
 * for new tokens, which it saves through saveLoginToken. If the refresh fails, it clears the
 * session through the lazily injected LoginStateController and shows an error dialog.
 */
package login.data

import io.piano.android.id.models.PianoIdToken
import app.content3.LoginStatus
import app.login.ErrorDialogHandler
import app.logging.LoggerProvider
import app.prefs.types.PreferenceKeys
import app.settings.SettingsModule
import io.piano.android.id.PianoId
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import login.controller2.LoginStateController
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class LoginTokenProviderImpl(
    private val settingsModule: SettingsModule,
    private val loginErrorDialogHandler: ErrorDialogHandler
) : LoginTokenProvider, KoinComponent {
    /**
     * Koin resolves this on first access, which only happens when a token refresh fails.
     */
    private val loginService: LoginStateController by inject()
    private val userTokenFlow = settingsModule.observePref(PreferenceKeys.refreshTokenPref).distinctUntilChanged()
    override val loginTokenFlow = settingsModule.observePref(PreferenceKeys.loginTokenPref).distinctUntilChanged()
    /**
     * A missing expiry defaults to 0, the epoch, so it counts as expired and forces a refresh
     * whenever a refresh token is stored.
     */
    private val expiryFlow: Flow<Date> =
        settingsModule.observePrefWithDefault<Long>(PreferenceKeys.expirationPref, 0)
            .distinctUntilChanged()
            .map { Date(it) }

    override fun saveLoginToken(pianoIdToken: PianoIdToken?) {
        // A null token passes null for all three values. Expiry is stored as epoch milliseconds
        // from the token's Date.
        settingsModule.storePref(PreferenceKeys.expirationPref, pianoIdToken?.expiresIn?.time)
        settingsModule.storePref(PreferenceKeys.loginTokenPref, pianoIdToken?.accessToken)
        settingsModule.storePref(PreferenceKeys.refreshTokenPref, pianoIdToken?.refreshToken)
    }

    override suspend fun getLoginToken(force: Boolean): String? {
        val userToken = userTokenFlow.firstOrNull()
            ?: return null // Not logged in if there is no UserToken

        // Only fetch a new LoginToken when old LoginToken is expired or a refresh is forced
        val expiryDate = expiryFlow.first()
        val currentDate = Date()

        // Example: with an expiry of 10:00 and a current time of 10:05, before() is true and a
        // refresh runs. With force true, a refresh runs even when the token is still valid.
        if (expiryDate.before(currentDate) || force) {
            logDebug("Fetch new LoginToken as the old one expired at " + expiryDate + " (now: " + currentDate)
            // Suspends until the refresh callback fires. Result runs only one of onSuccess or
            // onFailure, so the continuation is resumed exactly once.
            return suspendCoroutine { continuation -> // Callback based mapping using Kotlin's Continuation
                PianoId.getClient().refreshToken(userToken) { result ->
                    result.onSuccess { token ->
                        logDebug("Fresh LoginToken received")
                        saveLoginToken(token)
                        continuation.resume(token.accessToken)
                    }
                    result.onFailure { e ->
                        loginService.clearSession()
                        loginErrorDialogHandler.showErrorDialog(LoginStatus.ExpiredLoginToken)
                        logError("Exception while performing action with fresh tokens: $e")
                        continuation.resume(null)
                    }
                }
            }
        } else {
            logDebug("Return old LoginToken as the old one is still valid until $expiryDate")
            // This can still be null if no access token was ever stored.
            return loginTokenFlow.firstOrNull()
        }
    }

    // Tagged with the class name and the calling method's name
    @Suppress("NOTHING_TO_INLINE")
    private inline fun logDebug(message: String) {
        // Because the function is inlined, frame 0 of the new Throwable belongs to the method the
        // call was inlined into.
        val tag = "${LoginTokenProviderImpl::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
        LoggerProvider.logger.debug(message, null, tag)
    }

    @Suppress("NOTHING_TO_INLINE")
    private inline fun logError(message: String) {
        val tag = "${LoginTokenProviderImpl::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
        LoggerProvider.logger.error(message, null, tag)
    }
}
