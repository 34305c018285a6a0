/*
 * Backs a push dialog whose state depends on the Android version; each answer is stored in push
 * settings first and is then tracked as a dialog action.
 */
package app.push4

import analytics.event.DialogActionEvent
import analytics.event.UiEventAction
import android.os.Build
import app.settings.push.PushSettingsRepository
import app.tracking4.TrackingManager
import dialog.viewmodel.DialogViewModel
import push.PushStatus

class PushPreferenceController(
    private val pushModule: PushSettingsRepository,
    private val trackingModule: TrackingManager
) : DialogViewModel() {

    /**
     * Computed once, on first access: below API 33 it gives the custom status, and from 33 on the
     * system status.
     */
    private val platformCapabilities: Lazy<PushStatus> = lazy {
        if (Build.VERSION.SDK_INT < 33) {
            PushStatus.CustomStatus
        } else {
            PushStatus.SystemStatus
        }
    }

    override val dialogState: PushStatus
        get() = platformCapabilities.value

    override fun enablePush(enabled: Boolean, dialogTitle: String) {
        pushModule.setPushEnabled(enabled)

        // Enabling counts as positive and declining as negative, labelled with the dialog title.
        val event = DialogActionEvent(
            dialogTitle,
            if (enabled) UiEventAction.DialogAction.Positive else UiEventAction.DialogAction.Negative
        )
        trackingModule.trackEvent(event)
    }
}
