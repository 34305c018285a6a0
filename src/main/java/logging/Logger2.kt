package logging

public fun interface Logger2 {

    /**
     * Log the [message].
     */
    public fun log(message: String)

    /**
     * Empty companion so DEFAULT and SIMPLE can be declared as extensions on it.
     */
    public companion object
}
