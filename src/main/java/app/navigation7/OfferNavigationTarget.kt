/*
 * A plain class with instance equality; isStaticOfferPage defaults to false when callers omit it,
 * and fallback may be null.
 */
package app.navigation7

import de.fenvatec.szapp.core.shared.domain.entity.ContentReference

class OfferNavigationTarget(
    val id: String,
    val fallback: ContentReference.WebReference?,
    val isStaticOfferPage: Boolean = false
) :
    NavigationTarget()
