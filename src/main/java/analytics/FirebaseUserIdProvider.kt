/*
 * Supplies the Firebase app instance ID as the user ID. A fetch starts on construction and again
 * on each call while no ID is stored. The value arrives asynchronously, so currentUserId returns
 * null until a fetch succeeds, and a failed fetch is retried on the next call.
 */
package analytics

import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import tracking.UserIdProvider

class FirebaseUserIdProvider(
    private val analytics: FirebaseAnalytics,
) : UserIdProvider {
    private var userId: String? = null

    init {
        fetchUserId()
    }

    override fun currentUserId(): String? {
        if (userId == null) {
            fetchUserId()
        }
        return userId
    }

    private fun fetchUserId() {
        analytics.appInstanceId.addOnCompleteListener { storeUserId(it) }
    }

    private fun storeUserId(task: Task<String?>) {
        if (task.isSuccessful) userId = task.result
    }
}
