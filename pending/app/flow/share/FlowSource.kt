/*
 * Feeds a child subscriber in one of two ways chosen by mode. Mode 0 subscribes the child to
 * input, cast to A_2, through an EventDispatcher built around the handler, cast to LastValue. Any
 * other mode applies the handler, cast to StateRelay, to input. The result is read at once when it
 * is an lm.f_2; otherwise the child is subscribed to it. A throw from apply or get goes to X_2.s
 * and then to mm.b_2.error with the child, and stops the method.
 */
package app.flow.share

import app.daltalix.events.EventDispatcher
import im.e_2
import im.g_2
import kotlin.jvm.internal.X_2
import sm.A_2
import sm.K_2
import app.state.StateRelay
import values.LastValue

class FlowSource(@JvmField val mode: Int, @JvmField val input: Any, @JvmField val handler: Any) : e_2() {

    override fun g(child: g_2) {

        when (mode) {
            0 -> {
                (input as A_2).c(EventDispatcher(16, child, handler as LastValue))
            }
            else -> {
                val obs: im.f_2 = try {
                    (handler as StateRelay).apply(input) as im.f_2
                } catch (ex: Throwable) {
                    X_2.s(ex)
                    mm.b_2.error(ex, child)
                    return
                }

                if (obs is lm.f_2) {
                    val v = try {
                        obs.get()
                    } catch (ex: Throwable) {
                        X_2.s(ex)
                        mm.b_2.error(ex, child)
                        return
                    }

                    // A null from get() completes the child with no value; it is not an error.
                    if (v == null) {
                        mm.b_2.complete(child)
                    } else {
                        val sd = K_2(v, child)
                        child.b(sd)
                        sd.run()
                    }
                } else {
                    obs.c(child)
                }
            }
        }
    }
}
