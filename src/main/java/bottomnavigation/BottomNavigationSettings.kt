package bottomnavigation

import app.config2.RemoteConfig
import app.navigation4.IconType
import de.fenvatec.szapp.core.shared.data.model.toApiReference
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import de.fenvatec.szapp.weltatra.data.model.bottombar.ApiBottomNavigationConfig
import de.fenvatec.szapp.weltatra.data.model.bottombar.ApiBottomNavigationConfigEntry

/**
 * The BOTTOM_NAVIGATION config group: the bottom bar's entries in the given order.
 */
data class BottomNavigationSettings(
    val entries: List<BottomNavigationEntry>,
) : RemoteConfig() {
    /** Back to the API model, as LocalConfigDataSource stores the group. */
    fun toApiConfig() = ApiBottomNavigationConfig(
        content = entries.map {
            ApiBottomNavigationConfigEntry(it.title, it.pageTitle, it.reference.toApiReference(), it.icon)
        },
    )
}

data class BottomNavigationEntry(
    val title: String,
    val pageTitle: String?,
    val reference: ContentReference,
    val icon: IconType?,
)
