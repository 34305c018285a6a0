package lorsanix

import Ea.o_2

/**
 * Delete keeps the stored row and only sets its deleted flag in toDbModel.
 */
internal enum class SyncAction {
    @o_2(name = "upsert")
    Upsert,
    @o_2(name = "delete")
    Delete,
}
