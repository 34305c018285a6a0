/*
 * One configured tab, made of a title, an optional icon, a reference target and a layout; every
 * field except the icon is required.
 */
package de.fenvatec.szapp.weltatra.data.model.auto

import autoconfig.TabIcon
import com.squareup.moshi.JsonClass
import de.fenvatec.szapp.core.shared.data.model.ApiReference

@JsonClass(generateAdapter = true)
data class ApiAutoConfigTab(
    val title: String,
    val iconReference: TabIcon?,
    val reference: ApiReference,
    val layout: String
)
