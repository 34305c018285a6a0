package loadbalancing

import Bk.M_2
import Bk.N_2
import Bk.P_2
import Bk.Q_2
import Bk.o_2
import Bk.p0_2

/**
 * A load balancer that forwards to a current balancer and switches to a pending one, created from a
 * new balancer factory, once the pending one is READY or the current one is no longer READY.
 */
class GracefulSwitchLoadBalancer(
    val helper: SubchannelHelper,
): P_2() {

    var currentFactory: Q_2? = null

    var pendingFactory: Q_2? = null

    var currentState: o_2? = null

    var currentPicker: N_2? = null

    var currentReady: Boolean = false

    // Stands in for the current or pending balancer while none is set.
    val placeholder = PlaceholderBalancer(this)

    var currentLb : P_2 = placeholder

    var pendingLb : P_2 = placeholder


    /**
     * Calls go to the pending balancer when one exists, otherwise to the current one.
     */
    override fun b(): Boolean {
        return getDelegate().b()
    }

    override fun c(addresses: p0_2) {
        getDelegate().c(addresses)
    }

    override fun d(status: M_2) {
        getDelegate().d(status)
    }

    override fun e() {
        getDelegate().e()
    }

    /**
     * Shuts down both; either may be the placeholder.
     */
    override fun f() {
        pendingLb.f()
        currentLb.f()
    }

    fun getDelegate(): P_2 {
        return if (pendingLb === placeholder) currentLb else pendingLb
    }

    /**
     * The order matters: the stored state is published first, then the old current balancer is
     * shut down, and the pending one is promoted.
     */
    fun swapToPendingBalancer() {
        helper.m(currentState, currentPicker)
        currentLb.f()
        currentLb = pendingLb
        currentFactory = pendingFactory
        pendingLb = placeholder
        pendingFactory = null
    }

    /**
     * The same factory as pending does nothing. The same factory as current only drops the pending
     * balancer and resets the stored state to CONNECTING with the empty picker.
     */
    fun switchBalancerFactory(newBalancerFactory: Q_2) {
        kotlin.jvm.internal.s_2.j(newBalancerFactory, "newBalancerFactory")
        if (newBalancerFactory == pendingFactory) {
            return
        }
        pendingLb.f()
        pendingLb = placeholder
        pendingFactory = null
        currentState = o_2.CONNECTING
        currentPicker = emptyPicker
        if (newBalancerFactory == currentFactory) {
            return
        }
        val listener = ChildLbStateListener(this)
        val balancer = newBalancerFactory.d(listener)
        // This must be set before pendingLb is assigned, so the listener's identity checks
        // recognise the balancer.
        listener.state = balancer
        pendingLb = balancer
        pendingFactory = newBalancerFactory
        // A current balancer that is not READY is replaced immediately.
        if (!currentReady) {
            swapToPendingBalancer()
        }
    }

    override fun toString(): String {
        val stringHelper = h7.d_2.G(this)
        stringHelper.g(getDelegate(), "delegate")
        return stringHelper.toString()
    }

    companion object {
        val emptyPicker = Ck.g_2(1)
    }
}
