/*
 * Stores which groups are collapsed as one comma-separated string preference, kept under a single
 * key in the settings module. Reads go through a flow that splits that string into a set of ids.
 * Writes take the current set from the same flow, add or remove one id, and write the joined
 * string back while holding a mutex, so overlapping updates on this instance don't drop each
 * other's changes.
 */
package app.feed.remote

import qg.GarleZaStore
import app.prefs.types.StringPref
import app.settings.SettingsModule
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class GarleZaDataSourceImpl(
    private val settingsModule: SettingsModule,
) : GarleZaStore {

    companion object

    // Turns the stored comma-separated preference value into a set of group ids.
    private class GroupIdsFlow(
        private val parent: Flow<Any?>
    ): Flow<Set<String>> {
        override suspend fun collect(collector: FlowCollector<Set<String>>) {
            parent.collect { value ->
                val string = value as? String
                collector.emit(
                    string?.split(",")?.toSet() ?: setOf()
                )
            }

        }
    }

    // Serializes read-modify-write updates of the stored ids.
    private val mutex = Mutex()
    override suspend fun setGroupCollapsed(groupId: String, isCollapsed: Boolean) {
        // Blank ids are ignored and never stored.
        if (groupId.isBlank()) return
        mutex.withLock {
            // Takes only the first emission, which is the value stored right now.
            val currentIds = getCollapsedGroupIds().first().toMutableSet()
            if (isCollapsed) currentIds.add(groupId)
            else currentIds.remove(groupId)
            settingsModule.storePref(StringPref("collapsed.groups.ids"), currentIds.joinToString(","))
        }
    }

    override fun getCollapsedGroupIds(): Flow<Set<String>> {
        return GroupIdsFlow(settingsModule.observePref(StringPref("collapsed.groups.ids")))
    }

}
