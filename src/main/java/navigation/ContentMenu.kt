package navigation

import app.navigation4.NavigationElement

/**
 * Content menu comprised of navigation elements
 * */
data class ContentMenu(
    val navigations: List<NavigationElement>,
)
