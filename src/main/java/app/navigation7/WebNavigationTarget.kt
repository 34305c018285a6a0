/*
 * A plain class with instance equality; title and iapTracking may be null, and both booleans have
 * no default, so every caller must pass them.
 */
package app.navigation7

import app.content3.IapTracking

class WebNavigationTarget(
    val href: String,
    val title: String?,
    val enableWebViewNavigation: Boolean,
    val iapTracking: IapTracking?,
    val showTopBarActionIcons: Boolean,
) : NavigationTarget()
