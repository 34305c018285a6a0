/*
 * A plain class rather than a data class, so two targets with equal id and fallback compare
 * unequal unless they are the same instance.
 */
package app.navigation7

import de.fenvatec.szapp.core.shared.domain.entity.ContentReference

class ArticleNavigationTarget(val id: String, val fallback: ContentReference.WebReference?) :
    NavigationTarget()
