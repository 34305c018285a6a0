/*
 * Forwards a lifecycle event from one observer object to one of four handlers, chosen by kind and
 * given the stored target along with the owner and event.
 */
package app.ui.extensions;

import T0.F0_2;

import Wm.p_2;

import androidx.lifecycle.m;
import androidx.lifecycle.q_2;
import androidx.lifecycle.t_2;

public final class LifecycleEventHandler implements q_2 {
    public final int kind;
    /**
     * Held as Object and cast in m to the type the chosen handler needs, so a target that does not
     * match kind fails only when an event arrives.
     */
    public final Object target;

    public LifecycleEventHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void m(t_2 owner, m.a_2 event) {
        switch (this.kind) {
            case 0:
                LifecycleEffect.dispatchLifecycleEvent((p_2) this.target, owner, event);
                return;
            case 1:
                F0_2.a((T0.a_2) this.target, owner, event);
                return;
            case 2:
                Z3.m.a((Z3.m) this.target, owner, event);
                return;
            default:
                t4.b_2.a((t4.b_2) this.target, owner, event);
                return;
        }
    }
}
