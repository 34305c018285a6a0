/*
 * Root of the navigation payload; toModel converts each content item to a domain item, dropping
 * null entries.
 */
package de.fenvatec.szapp.contentmenu.data

import json.JsonClass

import menu.NavigationConfig

import navigation.ApiNavigationItem

@JsonClass(generateAdapter = true)
internal data class ApiNavigationConfig(
    val content: List<ApiNavigationItem?>,
) {
    fun toModel() = NavigationConfig(
        content = content.mapNotNull { it?.toNavigationItem() },
    )
}
