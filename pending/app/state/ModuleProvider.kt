/*
 * Provider whose get() builds one of three objects, chosen by the constructor that set kind. Kind
 * 0 gives a ClearProofTokenTracker, kind 1 gives a set of three plugin listeners, and kind 2 gives
 * a ContextScopedComponent. Each call to get() asks the held providers for their values and casts
 * them to the expected types. A provider wired to the wrong slot therefore fails with
 * ClassCastException when get() runs, not at construction.
 */
package app.state

import android.content.Context
import app.measurement.PluginListener
import tracking2.AutoAppLifecycleTracker
import tracking2.ClearProofTokenTracker

internal class ModuleProvider : gb.b_2<Any> {
    /**
     * Fixed by the constructor as 0, 1 or 2; get() treats every value other than 0 and 1 the same
     * way as 2.
     */
    private val kind: Int
    private val primaryProvider: Gm.a_2<*>
    private val secondaryProvider: Gm.a_2<*>
    private val tertiaryProvider: Gm.a_2<*>

    override fun get(): Any {
        val s = secondaryProvider
        val p = primaryProvider
        val t = tertiaryProvider
        return when (kind) {
            0 -> {
                ClearProofTokenTracker(
                    p.get() as im.j_2,
                    s.get() as androidx.lifecycle.t_2,
                    t.get() as ContextHelper)
            }
            1 -> {
                val autoAppLifecycleTracker = p.get() as AutoAppLifecycleTracker
                val autoNetworkTracker = s.get() as ConnectivityStatePipeline
                val clearProofToken = t.get() as ClearProofTokenTracker
                // The order is lifecycle tracker, network pipeline, token tracker. setOf keeps
                // that insertion order and would drop an entry if two providers returned equal
                // objects.
                val container: Set<PluginListener> = setOf<PluginListener>(
                        autoAppLifecycleTracker,
                        autoNetworkTracker,
                        clearProofToken
                )
                if ((container as Set<PluginListener>?) == null) {
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
                container
            }
            else -> {
                // For kind 2, get() reads field b of the holder passed to the second constructor
                // instead of calling get() on it, so this slot must hold that holder type.
                val context = (t as gb.c_2<*>).b as Context
                val componentHolder = p.get() as ComponentHolder2
                val scheduler = s.get() as im.j_2
                ContextScopedComponent(context, componentHolder, scheduler)
            }
        }
    }

    constructor(primaryProvider: Gm.a_2<*>, secondaryProvider: Gm.a_2<*>, tertiaryProvider: Gm.a_2<*>) {
        this.kind = 0
        this.primaryProvider = primaryProvider
        this.secondaryProvider = secondaryProvider
        this.tertiaryProvider = tertiaryProvider
    }

    /**
     * Stores the context holder in tertiaryProvider, which is the slot get() reads for kind 2.
     */
    constructor(contextHolder: gb.c_2<*>, primaryProvider: Gm.a_2<*>, secondaryProvider: Gm.a_2<*>) {
        this.kind = 2
        this.tertiaryProvider = contextHolder
        this.primaryProvider = primaryProvider
        this.secondaryProvider = secondaryProvider
    }

    /**
     * module is not stored; it only selects this constructor, which sets kind 1.
     */
    constructor(module: EmptyPlaceholder, primaryProvider: Gm.a_2<*>, secondaryProvider: Gm.a_2<*>, tertiaryProvider: Gm.a_2<*>) {
        this.kind = 1
        this.primaryProvider = primaryProvider
        this.secondaryProvider = secondaryProvider
        this.tertiaryProvider = tertiaryProvider
    }

}
