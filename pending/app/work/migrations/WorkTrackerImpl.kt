/*
 * Keeps holders in a mutable map, so repeated getOrCreate calls with an equal id return the same
 * holder until that id is removed.
 */
package app.work.migrations

import R4.j_2

internal class WorkTrackerImpl : WorkTracker {

    private val trackedIds: MutableMap<j_2, WorkIdHolder> = mutableMapOf()

    override fun getOrCreate(id: j_2): WorkIdHolder {
        return trackedIds.getOrPut(id) {
            WorkIdHolder(id)
        }
    }

    override fun removeById(id: j_2): WorkIdHolder? {
        return trackedIds.remove(id)
    }

    override fun contains(id: j_2): Boolean {
        return trackedIds.containsKey(id)
    }

    /**
     * Matching entries are collected first and removed afterwards, because removing from
     * trackedIds while iterating its entries would throw ConcurrentModificationException. For
     * example, with keys whose b() values are "A", "A" and "B", remove("A") returns two holders
     * and leaves one. When nothing matches, the result is an empty list.
     */
    override fun remove(workSpecId: String): List<WorkIdHolder> {
        val targetIds = mutableMapOf<j_2, WorkIdHolder>()
        trackedIds.entries.forEach { entry ->
            if (entry.key.b() == workSpecId) {
                targetIds[entry.key] = entry.value
            }
        }
        targetIds.keys.forEach { id -> trackedIds.remove(id) }
        return targetIds.values.toList()
    }
}
