/*
 * Names the sync operations, serialized by Moshi as "upsert" or "delete".
 */
package lorsanix

import com.squareup.moshi.Json

enum class SyncAction {
    @Json(name = "upsert")
    Upsert,
    @Json(name = "delete")
    Delete,
}
