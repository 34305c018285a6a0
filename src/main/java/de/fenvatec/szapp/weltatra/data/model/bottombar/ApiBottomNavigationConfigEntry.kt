/*
 * Carries one bottom navigation entry as read from JSON and turns it into the app's
 * BottomNavigationEntry.
 */
package de.fenvatec.szapp.weltatra.data.model.bottombar

import com.squareup.moshi.JsonClass
import de.fenvatec.szapp.core.shared.data.model.ApiReference
import app.navigation4.IconType
import bottomnavigation.BottomNavigationEntry

@JsonClass(generateAdapter = true)
data class ApiBottomNavigationConfigEntry(
    val title: String,
    val pageTitle: String?,
    val reference: ApiReference,
    val icon: IconType?,
) {
    /**
     * title, pageTitle and icon are copied as they are, so a null pageTitle or icon stays null;
     * only reference is converted, through toContent.
     */
    fun toModel() = BottomNavigationEntry(
        title = title,
        pageTitle = pageTitle,
        reference = reference.toContent(),
        icon = icon,
    )
}
