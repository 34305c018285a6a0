/*
 * Links the user's consent state to Firebase In-App Messaging and also lets ad suppression hide
 * messages. On construction it suppresses messages and starts collecting consent updates on the
 * given scope. Each Provided status switches Firebase data collection and rebuilds the click,
 * dismiss and impression listeners that forward events to tracking. setSuppressed is called
 * separately through AdsSuppressionListener and does not depend on consent.
 */
package inappmessaging.impl

import analytics.event.FirebaseInAppMessageActionEvent
import analytics.event.FirebaseInAppMessageDismissEvent
import analytics.event.FirebaseInAppMessageImpressionEvent
import app.ads.control.AdsSuppressionListener
import app.consent.ConsentManager
import app.pausing.AppCoroutineScope
import app.tracking4.TrackingManager
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import consent2.ConsentStatus2
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

internal class InAppMessagingModuleImpl(
  private val firebaseInAppMessaging: FirebaseInAppMessaging,
  private val trackingModule: TrackingManager,
  private val consentModule: ConsentManager,
  scope: AppCoroutineScope = AppCoroutineScope(),
) : AdsSuppressionListener {

  init {
    scope.launch {
      // distinctUntilChanged skips repeated equal statuses, so listeners are not torn down and
      // re-added for the same state.
      consentModule.state
        .distinctUntilChanged()
        .collect { status ->
          if (status is ConsentStatus2.Provided) {
            // Statuses other than Provided are ignored, which leaves the previous collection and
            // listener setup in place.
            setFirebaseEnabled(status.information.isFirebaseConsented)
          }
        }
    }

    // Keep in-app messages suppressed by default
    firebaseInAppMessaging.setMessagesSuppressed(true)

  }

  private fun registerListeners() {
    // Click
    firebaseInAppMessaging.addClickListener { _, _ ->
      trackingModule.trackEvent(FirebaseInAppMessageActionEvent)
    }

    // Dismiss
    firebaseInAppMessaging.addDismissListener {
      trackingModule.trackEvent(FirebaseInAppMessageDismissEvent)
    }

    // Impression
    firebaseInAppMessaging.addImpressionListener {
      trackingModule.trackEvent(FirebaseInAppMessageImpressionEvent)
    }
  }

  override fun setSuppressed(suppress: Boolean) {
    // This overrides the suppression set in init, and consent changes never touch this flag.
    firebaseInAppMessaging.setMessagesSuppressed(suppress)
  }

  /**
   * Every call removes all listeners; enabling then attaches the three tracking listeners once, so
   * no in-app message events are tracked without consent.
   */
  private fun setFirebaseEnabled(isFirebaseEnabled: Boolean) {
    firebaseInAppMessaging.isAutomaticDataCollectionEnabled = isFirebaseEnabled
    firebaseInAppMessaging.removeAllListeners()
    if (isFirebaseEnabled) {
      registerListeners()
    }
  }
}
