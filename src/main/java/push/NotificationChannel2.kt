package push

/**
 * One notification channel of the PUSH config group; isDefaultChannel marks the channels a new
 * install subscribes to.
 */
data class NotificationChannel2(
    val id: Long,
    val name: String,
    val description: String?,
    val isDefaultChannel: Boolean,
)
