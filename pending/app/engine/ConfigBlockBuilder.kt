package app.engine

/**
 * T ties the configure block to a concrete NetworkConfig subtype, so the block can reach its
 * members.
 */
public interface ConfigBlockBuilder<T : NetworkConfig> {
    /**
     * Create a [ConfigBlock] with the given [block].
     *
     * @param block The block to configure.
     *
     * @return The [ConfigBlock] created by applying [block].
     */
    public fun configure(block: T.() -> Unit): ConfigBlock
}
