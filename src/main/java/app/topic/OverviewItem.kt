/*
 * Overview entry: either an empty slot or one wrapped teaser.
 */
package app.topic

sealed class OverviewItem {
    object Empty: OverviewItem()
    data class Teaser(val teaser: app.teaser2.Teaser): OverviewItem()
}
