/*
 * Forwards to the g_2 delegate but changes two calls. d returns the delegate's attributes with
 * P_2.d set to true, and r wraps the given listener in a kind-0 HealthListenerWrapper before
 * passing it on.
 */
package loadbalancing

import Bk.O_2
import Bk.P_2
import Bk.a_2
import Bk.b_2
import Bk.g_2
import java.util.IdentityHashMap

class HealthCheckingHelper(
    val delegate: g_2,
    val healthListener: O_2,
) : ForwardingHelper() {

    init {
        kotlin.jvm.internal.s_2.j(delegate, "delegate")
        kotlin.jvm.internal.s_2.j(healthListener, "healthListener")
    }

    override fun delegate(): g_2 {
        return delegate
    }

    override fun d(): b_2 {
        // The delegate's attributes with P_2.d set to true; an existing value under that key is not copied
        val attributes = delegate.d()
        // IdentityHashMap compares keys by reference, so a delegate entry is skipped only if its
        // key is the very same P_2.d object.
        val data = IdentityHashMap<a_2, Any?>(1)
        data[P_2.d] = true
        for (entry in attributes.a.entries) {
            val key = entry.key as a_2
            if (!data.containsKey(key)) {
                data[key] = entry.value
            }
        }
        return b_2(data)
    }

    override fun r(listener: O_2) {
        val wrapper = HealthListenerWrapper(this, listener, 0)
        delegate.r(wrapper)
    }
}
