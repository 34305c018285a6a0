/*
 * One tab: its title, optional icon, the content it references and layout.
 */
package autoconfig

import de.fenvatec.szapp.core.shared.domain.entity.ContentReference

data class AutoConfigTab(
    val title: String,
    val iconReference: TabIcon?,
    val reference: ContentReference,
    val layout: String
)
