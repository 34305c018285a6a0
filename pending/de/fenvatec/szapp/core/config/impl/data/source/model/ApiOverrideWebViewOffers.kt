/*
 * Holds an enabled flag, a list of host strings and a redirect Url, and all three are required.
 */
package de.fenvatec.szapp.core.config.impl.data.source.model

import com.squareup.moshi.JsonClass

import url.Url

@JsonClass(generateAdapter = true)
data class ApiOverrideWebViewOffers(
    val enabled: Boolean,
    val hosts: List<String>,
    val redirect: Url,
)
