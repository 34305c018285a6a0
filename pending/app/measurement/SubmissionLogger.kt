/*
 * Logs at debug level each IdentifiedState it receives as a submission, under the owner's tag.
 */
package app.measurement

import app.state.IdentifiedState
import app.state.LogFactory
import io.reactivex.rxjava3.functions.Consumer

class SubmissionLogger(val owner: EventProcessor) : Consumer<IdentifiedState> {
    override fun accept(t: IdentifiedState) {
        LogFactory.getLogger(owner.tag).debug("Processing submission: %s", t)
    }
}
