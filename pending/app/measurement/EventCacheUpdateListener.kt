/*
 * Whenever the event cache emits an updated list, this logs and triggers a dispatch; the list
 * contents are ignored.
 */
package app.measurement

import app.state.LogFactory
import io.reactivex.rxjava3.functions.Consumer

internal class EventCacheUpdateListener(private val processor: EventProcessor) : Consumer<List<*>> {
    override fun accept(t: List<*>) {
        LogFactory.forTag(processor.tag).i("Event cache updated, triggering dispatch.")

        processor.triggerDispatch()
    }
}
