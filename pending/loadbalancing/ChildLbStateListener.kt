/*
 * Takes state reports and pick requests from a child balancer and routes them to one of two
 * owners, chosen by kind. With kind 0 it serves a GracefulSwitchLoadBalancer and decides on each
 * report whether to store the pending balancer's state, swap balancers or forward the update to
 * the outer helper. With kind 1 it wraps a z_2 in a ChildHelper and forwards updates through it
 * with the picker wrapped in w1_2. It also queues each pick request on the registry's child state
 * for the first address.
 */
package loadbalancing

import Bk.N_2
import Bk.P_2
import Bk.g_2
import Bk.o_2
import Bk.w_2
import Bk.z_2
import Ck.w1_2

class ChildLbStateListener : SubchannelHelper {
    // It's either ChildLbRegistry or GracefulSwitchLoadBalancer
    val owner: P_2
    /**
     * For kind 0 this is the child balancer being reported on; switchBalancerFactory assigns it
     * after creation and m matches it by identity. For kind 1 it is the ChildHelper set in the
     * constructor.
     */
    var state: Any? = null
    val kind: Int

    override fun m(newState: o_2?, newPicker: N_2?) {
        when (kind) {
            0 -> {
                // The GracefulSwitchLoadBalancer case

                if (state === (owner as GracefulSwitchLoadBalancer).pendingLb) {
                    kotlin.jvm.internal.s_2.m(
                        "there's pending lb while current lb has been out of READY",
                        (owner as GracefulSwitchLoadBalancer).currentReady,
                    )
                    (owner as GracefulSwitchLoadBalancer).currentState = newState
                    (owner as GracefulSwitchLoadBalancer).currentPicker = newPicker
                    // A pending balancer takes over only once it reports READY. Its other states
                    // are stored so that swapToPendingBalancer can hand them to the helper when
                    // the swap happens.
                    if (newState == o_2.READY) {
                        (owner as GracefulSwitchLoadBalancer).swapToPendingBalancer()
                    }
                } else if (state === (owner as GracefulSwitchLoadBalancer).currentLb) {
                    (owner as GracefulSwitchLoadBalancer).currentReady =
                        newState == o_2.READY
                    // If the current balancer leaves READY while a real pending balancer exists,
                    // the swap happens at once. A report from a balancer that is neither current
                    // nor pending is ignored.
                    if (!(owner as GracefulSwitchLoadBalancer).currentReady
                        && (owner as GracefulSwitchLoadBalancer).pendingLb !== (owner as GracefulSwitchLoadBalancer).placeholder
                    ) {
                        (owner as GracefulSwitchLoadBalancer).swapToPendingBalancer()
                    } else {
                        (owner as GracefulSwitchLoadBalancer).helper.m(
                            newState,
                            newPicker
                        )
                    }
                }
            }
            else -> {
                // The ChildLbRegistry case

                (state as ChildHelper).m(
                    newState,
                    w1_2(newPicker)
                )
            }
        }
    }

    override fun helper(): z_2 {
        return when (kind) {
            0 -> {
                // The GracefulSwitchLoadBalancer case

                (owner as GracefulSwitchLoadBalancer).helper
            }
            else -> {
                // The ChildLbRegistry case
                state as ChildHelper
            }
        }
    }

    constructor(balancer: GracefulSwitchLoadBalancer) : super() {
        kind = 0
        owner = balancer
    }

    constructor(registry: ChildLbRegistry, helper: z_2) : super() {
        kind = 1
        owner = registry
        state = ChildHelper(helper, 0)
    }

    override fun a(args: p9.d_2): g_2 {
        when (kind) {
            1 -> {
                // The ChildLbRegistry case
                val childHelper : ChildHelper = state as ChildHelper
                val registry : ChildLbRegistry = owner as ChildLbRegistry
                val pick = PendingPick(registry, args, childHelper)
                val addresses = args.b as List<*>

                // The pick is returned even when no child state matches the first address. It
                // resumes at once only when that child already has a target.
                if (ChildLbRegistry.hasAddresses(addresses)) {
                    if (registry.childStates.containsKey((addresses[0] as w_2).a[0])) {
                        val key = (addresses[0] as w_2).a[0]
                        val childState = registry.childStates[key] as ChildLbState
                        childState.addPick(pick)
                        if (childState.target != null) {
                            pick.resume()
                        }
                    }
                }
                return pick
            }
            else -> {
                return super.a(args)
            }
        }

    }
}
