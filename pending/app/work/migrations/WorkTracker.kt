/*
 * Declares a registry of WorkIdHolder objects keyed by j_2 ids, with get-or-create, removal by id,
 * membership checks and bulk removal by a work spec id string. getOrCreateForSpec first converts
 * the spec through u_2.a. create defaults isDebug to true, so getDefault returns a WorkTrackerImpl
 * wrapped in DebugWorkTracker.
 */
package app.work.migrations

import R4.j_2
import R4.o_2
import R4.u_2

interface WorkTracker {
    fun getOrCreate(id: j_2): WorkIdHolder
    fun removeById(id: j_2): WorkIdHolder?
    fun contains(id: j_2): Boolean
    fun remove(workSpecId: String): List<WorkIdHolder>

    fun getOrCreateForSpec(spec: o_2): WorkIdHolder {
        return getOrCreate(u_2.a(spec))
    }

    companion object {
        @JvmStatic
        fun getDefault(): WorkTracker {
            return create()
        }

        @JvmStatic
        fun create(isDebug: Boolean = true): WorkTracker {
            val tracker = WorkTrackerImpl()
            return if (isDebug)
                DebugWorkTracker(tracker)
            else
                tracker
        }
    }
}
