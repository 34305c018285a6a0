/*
 * Supplies fixed placeholder navigation entries in two groups, the first with two items and the
 * second with three.
 */
package app.startup.state

import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import app.navigation3.HorizontalNavigationConfigEntry

object PlaceholderItems {

    /**
     * Each entry gets a title built from its id, so ids 0 to 4 give "0item" through "4item". It
     * has no tracking name and an unknown reference.
     */
    private fun createItem(id: Int): HorizontalNavigationConfigEntry {
        return HorizontalNavigationConfigEntry(
            type = "",
            title = "${id}item",
            trackingName = null,
            reference = ContentReference.UnknownReference
        )
    }

    /**
     * Every call builds fresh entry objects, so the returned lists are never shared between
     * callers.
     */
    fun getItemGroups(): List<List<HorizontalNavigationConfigEntry>> {
        return listOf(
            listOf(
                createItem(0),
                createItem(1)
            ),
            listOf(
                createItem(2),
                createItem(3),
                createItem(4)
            ),
        )

    }
}
