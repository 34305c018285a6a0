package app.disposable

import app.collection.ProbingHashSet
import app.error.ExceptionWrapper
import app.resource.ManagedDisposable
import io.reactivex.rxjava3.exceptions.CompositeException
import java.util.LinkedList
import kotlin.jvm.internal.X_2

/**
 * Thread-safe container of [Disposable] elements.
 *
 * With [mode] 0 the elements are kept in an open-addressing hash set, with any other mode in a
 * linked list. Elements are only kept if they have been inserted before [dispose]'ing the
 * container. The [dispose] method traverses all stored instances in linear time.
 */
class DisposableContainer(@JvmField val mode: Int) : Disposable {

    @JvmField
    @Volatile
    var disposed: Boolean = false

    @JvmField
    var resources: Any? = null

    override fun dispose() {
        if (disposed) return
        var errors: MutableList<Throwable>? = null
        if (mode == 0) {
            // Mark disposed and detach the set under the lock, then dispose outside it. A racing
            // add either lands before the detach or sees disposed and disposes its own element.
            val set = synchronized(this) {
                if (disposed) return
                disposed = true
                (resources as ProbingHashSet?).also { resources = null }
            } ?: return
            // This scans every raw slot. Empty slots hold null and fail the Disposable check.
            for (element in set.keys) {
                if (element is Disposable) {
                    try {
                        element.dispose()
                    } catch (ex: Throwable) {
                        // A failing element does not stop the rest. Failures are collected and
                        // thrown after every element has run.
                        X_2.s(ex)
                        (errors ?: mutableListOf<Throwable>().also { errors = it }).add(ex)
                    }
                }
            }
        } else {
            val r = synchronized(this) {
                if (disposed) return
                disposed = true
                @Suppress("UNCHECKED_CAST")
                (resources as LinkedList<Disposable>?).also { resources = null }
            } ?: return
            for (resource in r) {
                try {
                    resource.dispose()
                } catch (ex: Throwable) {
                    X_2.s(ex)
                    (errors ?: mutableListOf<Throwable>().also { errors = it }).add(ex)
                }
            }
        }
        // A single failure is rethrown through ExceptionWrapper.wrap, and two or more are thrown
        // together as one CompositeException.
        errors?.let {
            if (it.size == 1) throw ExceptionWrapper.wrap(it.single()) else throw CompositeException(it)
        }
    }

    override fun isDisposed() = disposed

    /**
     * Add a disposable to this container.
     *
     * If the container is [dispose]'ed, the given [d] is disposed immediately.
     *
     * @return *True* if the container is not disposed yet, *false* when [dispose] was called
     */
    fun add(d: Disposable): Boolean {
        // Checked twice: the unlocked volatile read skips the lock once the container is disposed.
        if (!disposed) {
            synchronized(this) {
                if (!disposed) {
                    if (mode == 0) {
                        var set = resources as ProbingHashSet?
                        if (set == null) {
                            set = ProbingHashSet(1)
                            // Initial capacity of 16 slots with a load factor of 0.75
                            val capacity = 1 shl (32 - Integer.numberOfLeadingZeros(15))
                            set.mask = capacity - 1
                            set.maxSize = (0.75f * capacity).toInt()
                            set.keys = arrayOfNulls<Any>(capacity)
                            resources = set
                        }
                        set.add(d)
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        val r = resources as LinkedList<Disposable>? ?: LinkedList<Disposable>().also {
                            resources = it
                        }
                        r.add(d)
                    }
                    return true
                }
            }
        }
        // This is reached only when the container is already disposed, so d is never left
        // undisposed.
        d.dispose()
        return false
    }

    /**
     * Remove a disposable from this container, leaving it intact.
     *
     * @return *True* when [dispose] had not been called and [d] was removed
     */
    fun remove(d: Disposable): Boolean {
        if (disposed) return false
        synchronized(this) {
            if (disposed) return false
            if (mode == 0) {
                val set = resources as ProbingHashSet? ?: return false
                val keys = set.keys
                val mask = set.mask
                // Spread the hash code, then probe linearly until the element or an empty slot is hit
                val hash = d.hashCode() * -1640531527
                var pos = (hash xor (hash ushr 16)) and mask
                var found: Any? = keys[pos]
                // An empty slot ends the probe chain, so d is not in the set.
                if (found == null) return false
                if (found != d) {
                    do {
                        pos = (pos + 1) and mask
                        found = keys[pos]
                        if (found == null) return false
                    } while (found != d)
                }
                set.removeEntry(pos, mask, keys)
                return true
            } else {
                @Suppress("UNCHECKED_CAST")
                val r = resources as LinkedList<Disposable>? ?: return false
                return r.remove(d)
            }
        }
    }

    /**
     * Remove the given disposable from this container [if present][remove], disposing it
     * afterwards.
     */
    fun removeAndDispose(d: Disposable): Boolean = if (remove(d)) {
        // d has already left the container, so the container's own dispose can no longer reach it
        // a second time.
        if (mode == 0) {
            d.dispose()
        } else {
            (d as ManagedDisposable).dispose()
        }
        true
    } else false
}
