/*
 * Connects the Adjust SDK to the app's tracking backend interface. init builds an Adjust config
 * from the settings, picking production or sandbox, and starts the SDK with debug logging.
 * updateTrackingSetting works on a background scope: it turns Adjust on or off, reads back the
 * enabled flag, and forwards the push token, or null while Adjust is disabled. User properties and
 * events are accepted and ignored.
 */
package vj

import android.content.Context
import analytics.event.AnalyticsEvent
import analytics.event.PropertyTrackingEvent
import analytics.event.TrackingConfig
import app.auth.data.AuthTokenStore
import app.pausing.AppCoroutineScope
import app.adjust.api.AdjustConfig as AdjustSettings
import app.tracking4.TrackingBackend
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class AdjustModuleImpl(
  private val context: Context,
  private val pushTokenHandler: AuthTokenStore,
  private val scope: AppCoroutineScope = AppCoroutineScope(Dispatchers.IO + SupervisorJob()),
  private val config: AdjustSettings,
) : TrackingBackend {
  private val environment: String get() = if (config.isProduction) "production" else "sandbox"

  override fun init() {
    AdjustConfig(context, config.appToken, environment)
      .apply { setLogLevel(LogLevel.DEBUG) }
      .also { Adjust.initSdk(it) }
  }

  override fun <T> trackUserProperty(userPropertyEvent: PropertyTrackingEvent<T>) = Unit

  override fun updateTrackingSetting(trackingSetting: TrackingConfig) {
    scope.launch {
      when (trackingSetting) {
        is TrackingConfig.Settings2 -> {
            when (trackingSetting.adjustEnabled) {
                true -> Adjust.enable()
                else -> Adjust.disable()
            }

            // suspendCoroutine turns the callback-based isEnabled into a suspending read. The flag
            // is read once, so toggling it later does not change what this collection forwards.
            val isEnabled = suspendCoroutine<Boolean> { continuation ->
                Adjust.isEnabled(context, continuation::resume)
            }

            // While Adjust is disabled, a null token is forwarded instead of the real one.
            pushTokenHandler.getToken()
                .map { if (isEnabled) it else null }
                .apply {
                    // collect passes on each token the flow emits and suspends as long as the flow
                    // runs. The first() call after it runs only once that collection ends, and it
                    // reads the flow again.
                    collect { setPushToken(it) }
                    setPushToken(first())
                }
        }
      }
    }
  }

  override suspend fun sendEvent(trackingEvent: AnalyticsEvent) = Unit

  private fun setPushToken(pushToken: String?) = Adjust.setPushToken(pushToken, context)
}
