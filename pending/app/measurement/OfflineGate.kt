/*
 * Filters submission/online pairs by their online flag, so a pair passes only when it is true, and
 * logs an info message for each dropped pair.
 */
package app.measurement

import app.state.LogFactory
import io.reactivex.rxjava3.functions.Predicate

class OfflineGate(val owner: EventProcessor) : Predicate<Pair<*, Boolean>> {
    override fun test(submissionAndOnline: Pair<*, Boolean>): Boolean {
        val online = submissionAndOnline.second
        if (!online) {
            val logger = LogFactory.getLogger(owner.tag)
            logger.info("Skipping dispatch, we are offline.")
        }
        return online
    }
}
