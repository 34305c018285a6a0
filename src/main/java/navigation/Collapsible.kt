package navigation

import app.navigation4.NavigationElement

/**
 * A content-menu row that can be folded in and out.
 */
interface Collapsible {
    val navigation: NavigationElement.NavigationSection
    val collapsed: Boolean
}
