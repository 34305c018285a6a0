/*
 * Suspending call that sets whether the group with the given id is collapsed.
 */
package content

interface GroupCollapser {
    suspend fun setGroupCollapsed(
        groupId: String,
        collapsed: Boolean,
    )
}
