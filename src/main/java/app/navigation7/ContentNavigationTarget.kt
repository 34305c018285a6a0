/*
 * A plain class, so two targets with the same id still compare unequal as separate instances.
 */
package app.navigation7

import de.fenvatec.szapp.core.shared.domain.entity.ContentReference

class ContentNavigationTarget(val id: String, val fallback: ContentReference.WebReference?) :
    NavigationTarget()
