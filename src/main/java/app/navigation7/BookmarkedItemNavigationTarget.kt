/*
 * A plain class, so equality is by instance, not by id; fallback may be null.
 */
package app.navigation7

import de.fenvatec.szapp.core.shared.domain.entity.ContentReference

class BookmarkedItemNavigationTarget(
    val id: String,
    val fallback: ContentReference.WebReference?
) :
    NavigationTarget()
