package app.notifications.model

/**
 * The user's push choice in the app (NOT_SET until chosen) and whether the system lets the app
 * post notifications; push counts as enabled only with both.
 */
data class PushState(
    val status: PushStatus,
    val systemEnabled: Boolean,
) {
    val isEnabled: Boolean
        get() = status == PushStatus.ENABLED && systemEnabled
}

enum class PushStatus { ENABLED, DISABLED, NOT_SET }
