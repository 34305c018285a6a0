/*
 * Builds stateFlow from three inputs that are all observed on the same scheduler. The given source
 * is mapped by SharedLambdas.initialMapper and subscribed with StateRelay and StateReducer.
 * standardPipeline values pass through a concatenating map into StateRelay. stagedPipeline values
 * are filtered by StateFilter, mapped twice and shared with replay. All of these subscriptions are
 * made once, while the object is constructed.
 */
package app.state

import app.adapters.PredicateWrapper
import app.flow.share.ScalarMapObservable
import app.flow.share.replayingShare
import app.session.SessionTracker

internal class ActionStateHolder(source: sm.M_2, private val scheduler: im.j_2) {
    val standardPipeline = Dm.d_2<State>().j()
    val stagedPipeline = Dm.b_2<State>(null).j()

    /**
     * Volatile, so a state written on one thread is seen by readers on other threads.
     */
    @Volatile
    var cachedState: State? = null
    /**
     * The initializer reads standardPipeline and stagedPipeline, so both must stay declared above
     * this property and be initialised before it.
     */
    val stateFlow: sm.q_2 = run {
        val scheduledSource = source.d(scheduler)
        val observedSource = tm.e_2(scheduledSource, scheduler, 0)
        val mappedSource: im.k_2 = tm.b_2(observedSource, SharedLambdas.initialMapper, 0)
        mappedSource.b(om.d_2(0, StateRelay(this), StateReducer(this, 0)))

        val standardObserved = standardPipeline.f(scheduler)
        val relay = StateRelay(this)
        nm.b_2.a(2, "bufferSize")
        // Concatenating map, with a shortcut for sources that hold a single known value
        val concatenated: im.e_2 = if ((standardObserved as Any) is Am.b_2) {
            val value = (standardObserved as Any as Am.b_2).get()
            // A held null value takes sm.l.a, and a non-null value is mapped by relay through
            // ScalarMapObservable instead of the general concat path.
            if (value == null) sm.l.a else ScalarMapObservable(1, value, relay)
        } else {
            sm.e_2(standardObserved, relay, wm.b_2.IMMEDIATE)
        }
        concatenated.c(om.f_2(StateReducer(this, 1), SessionTracker(this, 17), nm.b_2.b))

        val stagedObserved = stagedPipeline.f(scheduler)
        val check = StateFilter
        val stagedStates = StackTraces.asStates(stagedObserved)
        val filtered = sm.i_2(stagedStates, PredicateWrapper(check, 16), 2)
        val mapped = sm.o_2(filtered, SharedLambdas.filteredMapper, 1)
        val shared: im.e_2 = sm.o_2(mapped, SharedLambdas.outputMapper, 1).replayingShare()
        // The property's value wraps the replayed shared staged stream.
        sm.q_2(shared, 1)
    }

    init {
        stagedPipeline.f(scheduler)
    }
}
