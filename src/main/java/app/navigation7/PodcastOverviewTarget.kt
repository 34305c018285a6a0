/*
 * A field-less data object singleton with generated equals, hashCode and toString.
 */
package app.navigation7

data object PodcastOverviewNavigationTarget : NavigationTarget()
