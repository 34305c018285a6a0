/*
 * Web view override settings: an enabled flag, a list of host names and a redirect reference, all
 * required.
 */
package de.fenvatec.szapp.weltatra.data.model.general

import com.squareup.moshi.JsonClass

import de.fenvatec.szapp.core.shared.data.model.ApiReference

@JsonClass(generateAdapter = true)
internal data class ApiOverrideWebViewOffers(
    val enabled: Boolean,
    val hosts: List<String>,
    val redirect: ApiReference,
)
