/*
 * An invokable contract with no arguments that yields a Refreshable podcast overview page.
 */
package app.podcast2

import app.content3.Refreshable
import podcast2.PodcastOverviewPage

fun interface StatsSource {
    operator fun invoke(): Refreshable<PodcastOverviewPage>
}
