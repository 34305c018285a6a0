/*
 * Holds serialized event data with a timestamp that defaults to now, an optional id and a mutable
 * sent flag.
 */
package app.analytics

class StoredEvent(
    val data: String,
    val timestamp: Long = System.currentTimeMillis(),
    val id: Long? = null,
    var isSent: Boolean = false
) {

    companion object StoredEventCompanion {

        // Database column names
        @JvmStatic
        val columns = arrayOf(
            "_id",
            "data",
            "time",
            "isSent"
        )
    }

    /**
     * Computed once at construction from the outer characters only, so "{x}" gives true and "[1]"
     * gives false.
     */
    val isJson: Boolean = data.startsWith("{") && data.endsWith("}")
}
