/*
 * Groups an enabled flag, a list of host strings and a redirect content reference.
 */
package app.config.model

import de.fenvatec.szapp.core.shared.domain.entity.ContentReference

data class OverrideWebViewOffers(
    val enabled: Boolean,
    val hosts: List<String>,
    val redirect: ContentReference,
)
