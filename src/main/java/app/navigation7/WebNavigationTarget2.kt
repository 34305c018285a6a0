/*
 * Holds the same fields as BrowserNavigationTarget, and its instances compare by identity.
 */
package app.navigation7

import app.content3.IapTracking

class WebNavigationTarget2(
    val href: String,
    val title: String?,
    val enableWebViewNavigation: Boolean,
    val iapTracking: IapTracking?,
) : NavigationTarget()
