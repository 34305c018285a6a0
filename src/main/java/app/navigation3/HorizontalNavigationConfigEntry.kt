/*
 * Describes one navigation entry by type, title, optional tracking name and content reference.
 * Each instance also owns a ViewModelStore, so view models can be scoped to that single entry.
 * toApiEntry copies the fields and converts only the reference.
 */
package app.navigation3

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import de.fenvatec.szapp.core.shared.data.model.toApiReference
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import de.fenvatec.szapp.weltatra.data.model.horizontalnavigation.ApiHorizontalNavigationConfigEntry

data class HorizontalNavigationConfigEntry(
    val type: String,
    val title: String,
    val trackingName: String?,
    val reference: ContentReference
) : ViewModelStoreOwner {

    // Each entry owns its own store; it is not part of equality.
    private val state: ViewModelStore = ViewModelStore()

    override val viewModelStore: ViewModelStore
        get() = state

    /**
     * A null trackingName is passed through unchanged.
     */
    fun toApiEntry(): ApiHorizontalNavigationConfigEntry {
        return ApiHorizontalNavigationConfigEntry(
            type = type,
            title = title,
            trackingName = trackingName,
            reference = reference.toApiReference()
        )
    }

}
