/*
 * Base dialog view model exposing push status and a push toggle.
 */
package dialog.viewmodel

import androidx.lifecycle.ViewModel
import push.PushStatus

abstract class DialogViewModel : ViewModel() {
	abstract fun enablePush(
		enabled: Boolean,
		dialogTitle: String
	)
	abstract val dialogState: PushStatus
}
