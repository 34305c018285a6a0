/*
 * Models one cookie entry and turns its type string into a category when it is constructed.
 */
package de.fenvatec.szapp.core.config.impl.data.source.model

import com.squareup.moshi.JsonClass
import cookie.CookieCategory
import cookie.SameSite
import cookiecategory.CookieCategories

@JsonClass(generateAdapter = true)
data class ApiCookieSetting(
    /** Maps to [CookieCategory.value]. */
    val type: String,
    val name: String,
    val domains: List<String>,
    val isSecure: Boolean?,
    val isHttpOnly: Boolean?,
    val sameSite: SameSite?
) {

    /**
     * The first category whose value equals type wins; an unmatched type falls back to UNKNOWN.
     */
    val category: CookieCategory = CookieCategories.all
        .firstOrNull { it.value == type }
        ?: CookieCategory.UNKNOWN

}
