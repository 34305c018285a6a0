package app.engine

import kotlinx.coroutines.CoroutineDispatcher
import java.net.Proxy

/**
 * Network configuration.
 *
 * @property dispatcher The [CoroutineDispatcher] to use, or null.
 *
 * @property proxy The [Proxy] to use, or null.
 */
@Suppress("DataClassShouldBeImmutable")
public abstract class NetworkConfig {
    @get:Suppress("KDocMissingDocumentation")
    public var dispatcher: CoroutineDispatcher? = null
        /**
         * Both properties can be set only inside this class. Outside code can only read them, and
         * null means none was given.
         */
        private set

    @get:Suppress("KDocMissingDocumentation")
    public var proxy: Proxy? = null
        private set(value) {
            field = value
        }

    private var threadCount: Int = 4
}
