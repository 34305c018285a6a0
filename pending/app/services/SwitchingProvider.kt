/*
 * Supplies an object chosen by id, built from whatever the SetupProvider returns: small wrappers
 * for ids 0, 1, 2, 4 and 5, a holder's instance for 3, a connected lifecycle event stream for 6,
 * and a channel for any other id. The factory must yield the type each id casts to, or the cast
 * fails. The channel path builds a provider registry once, caches it in ProviderRegistry.instance
 * under a class-wide lock, and builds the channel from its top-ranked provider.
 */
package app.services

import analytics.AnalyticsConnector
import android.app.Application
import channels.ChannelProvider
import channels.Filter
import channels.PriorityComparator
import channels.ProviderRegistry
import channels.ServiceLoaders
import core.ConfigHolder
import core.Guards
import factories.Supplier
import inject.SetupProvider
import io.grpc.ManagedChannelProvider.ProviderNotFoundException
import reactive.EventStream
import reactive.OverflowStrategy
import streams.BackpressureStream
import streams.BufferStream
import streams.DropStream
import streams.ObservableStream
import validation.Checks
import java.util.Collections
import java.util.concurrent.Executor

class SwitchingProvider(
    @JvmField val factory: SetupProvider,
    @JvmField val id: Int
) : Supplier<Any?> {

    /**
     * The owner argument is ignored; only factory and id are kept.
     */
    constructor(owner: Any?, factory: SetupProvider, id: Int) : this(factory, id)

    override fun get(): Any? {
        when (id) {
            0 -> {
                return NavArgumentInit(
                    factory.get() as ConfigHolder
                )
            }

            1 -> {
                return ContextBinding(
                    factory.get() as AppContextHolder
                )
            }

            2 -> {
                return Logger2(factory.get() as Application)
            }

            3 -> {
                // Returns the holder's instance itself, not a wrapper, after passing it to
                // Guards.ensure.
                val stream = (factory.get() as ServiceHolder).instance
                Guards.ensure(stream)
                return stream
            }

            4 -> {
                return ServiceHolder(factory.get() as AnalyticsConnector)
            }

            5 -> {
                return ExecutorWrapper(factory.get() as Executor)
            }

            6 -> {
                val application = factory.get() as Application
                val callbacks = LifecycleCallbacks()
                // With the strategy set to BUFFER, the when below takes its else branch, so the
                // published stream is a BufferStream over the observable.
                val strategy = OverflowStrategy.BUFFER
                val source = callbacks.source
                val observable = ObservableStream(source, 2)
                var stream: EventStream = observable
                when (strategy) {
                    OverflowStrategy.DROP -> stream = DropStream(observable)
                    OverflowStrategy.LATEST -> stream = BackpressureStream(stream, 2)
                    OverflowStrategy.MISSING -> {}
                    OverflowStrategy.ERROR -> stream = BackpressureStream(stream, 1)
                    else -> {
                        // The buffer size comes from EventStream.bufferSize and must pass
                        // Checks.verifyPositive before the BufferStream is built.
                        val bufferSize = EventStream.bufferSize
                        Checks.verifyPositive(bufferSize, "bufferSize")
                        stream = BufferStream(observable, bufferSize)
                    }
                }
                // The stream is connected before the callbacks are registered with the
                // application, so lifecycle events reach a stream that is already connected.
                // Callers receive that connected stream.
                val connectable = stream.publish()
                connectable.connect()
                application.registerActivityLifecycleCallbacks(callbacks)
                return connectable
            }

            else -> {
                // Any id outside 0 to 6 lands here; the factory value is the target string later
                // passed to newBuilder.
                val s = factory.get() as String
                val logger = ProviderRegistry.logger

                // The registry is built lazily under the class lock, so concurrent first calls
                // build it once; later calls go straight to the cached instance.
                val registry = synchronized(ProviderRegistry::class.java) {
                    if (ProviderRegistry.instance == null) {
                        val candidates = ProviderRegistry.candidateClasses()
                        val list = ServiceLoaders.load(
                            ChannelProvider::class.java,
                            candidates,
                            ChannelProvider::class.java.classLoader,
                            Filter(7)
                        )
                        // The instance is assigned before providers are added. The adds and the
                        // sort hold the instance's own lock, which is the same lock taken when
                        // effectiveProviders is read below.
                        ProviderRegistry.instance = ProviderRegistry()
                        for (provider in list) {
                            logger.fine("Service loader found $provider")
                            with(ProviderRegistry.instance) {
                                synchronized(this) {
                                    kotlin.jvm.internal.s_2.e("isAvailable() returned false", provider.isAvailable())
                                    allProviders.add(provider)
                                }
                            }
                        }
                        with(ProviderRegistry.instance) {
                            synchronized(this) {
                                val arrayList: MutableList<ChannelProvider> = ArrayList(allProviders)
                                // Sort in the reverse order of the comparator.
                                Collections.sort(arrayList, Collections.reverseOrder(PriorityComparator()))
                                // effectiveProviders is an unmodifiable view of a sorted copy, so
                                // later changes to allProviders do not reach it until this sort
                                // runs again.
                                effectiveProviders = Collections.unmodifiableList(arrayList)
                            }
                        }
                    }
                    ProviderRegistry.instance
                }

                val providers = synchronized(registry) { registry.effectiveProviders }
                // After the reverse sort, the first entry is the provider the comparator ranks
                // highest. An empty list leaves null, which throws below.
                val rawValue = if (providers.isEmpty()) null else providers[0]
                if (rawValue == null) {
                    throw ProviderNotFoundException(
                        "No functional channel service provider found. " + "Try adding a dependency on the grpc-okhttp, grpc-netty, or grpc-netty-shaded " +
                                "artifact"
                    )
                }
                // Builds a channel for the target string with the chosen provider's builder, then
                // passes it to Guards.ensure before returning it.
                val channel = (rawValue as ChannelProvider).newBuilder(s).build()
                Guards.ensure(channel)
                return channel
            }
        }
    }

}
