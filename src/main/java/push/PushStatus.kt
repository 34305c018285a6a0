package push

/**
 * Which push dialog the platform allows: the system permission prompt (SDK 33 and above) or the
 * app's own dialog.
 */
sealed class PushStatus {
    data object SystemStatus : PushStatus()
    data object CustomStatus : PushStatus()
}
