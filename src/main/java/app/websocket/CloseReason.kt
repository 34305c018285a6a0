package app.websocket

/**
 * Describes the reason for closing a WebSocket connection.
 * @param code The status code explaining why the connection is being closed.
 * @param message A human-readable explanation for why the connection is being closed.
 */
class CloseReason(val code: Short, val message: String) {

    /**
     * Stores only the numeric code, so CloseReason(NORMAL, m) equals CloseReason(1000, m).
     */
    constructor(code: CloseReasonCode, message: String) : this(code.code, message)

    /**
     * Known reasons/codes which can be sent as part of a close frame of a WebSocket connection.
     */
    enum class CloseReasonCode(val code: Short) {
        /** Indicates a normal closure. */
        NORMAL(1000),
        /** Indicates that an endpoint is "going away". */
        GOING_AWAY(1001),
        /** Indicates that an endpoint is terminating the connection due to a protocol error. */
        PROTOCOL_ERROR(1002),
        /** Indicates that an endpoint is terminating the connection because it has received a type
        of data it cannot accept. */
        CANNOT_ACCEPT(1003),

        /** Indicates that the connection was closed abnormally. */
        CLOSED_ABNORMALLY(1006),

        /** Indicates that an endpoint is terminating the connection because it has received data
        within a message that was not consistent with the type of the message. */
        NOT_CONSISTENT(1007),
        /**
         * Indicates that an endpoint is terminating the connection because it has received a message that violates its policy.
         */
        VIOLATED_POLICY(1008),

        /**
         * Indicates that an endpoint is terminating the connection because it has received a message that is too big for it to process.
         */
        TOO_BIG(1009),
        /**
         * Indicates that an endpoint is terminating the connection because a required extension was not negotiated.
         */
        NO_EXTENSION(1010),

        /**
         * Indicates that an endpoint is terminating the connection because it has encountered an unexpected condition that prevented it from fulfilling the request.
         */
        INTERNAL_ERROR(1011),

        /**
         * Indicates that the service is restarted.
         */
        SERVICE_RESTART(1012),

        /**
         * Indicates that the service is experiencing overload.
         */
        TRY_AGAIN_LATER(1013);

        companion object {
            /**
             * Built once from the entries; each code is unique, so no entry is overwritten.
             */
            private val codeToEntry: Map<Short, CloseReasonCode> =
                CloseReasonCode.entries.associateBy { it.code }

            /**
             * Returns null for codes with no entry here, such as 1005 or an application code like
             * 4000.
             */
            fun fromCode(code: Short): CloseReasonCode? {
                return codeToEntry[code]
            }

            /**
             * Close reason for an unexpected condition; same as [INTERNAL_ERROR].
             */
            @JvmField
            val UNEXPECTED_CONDITION = INTERNAL_ERROR
        }
    }

    /**
     * Returns the reason code if it is known, or null otherwise.
     */
    fun getReason(): CloseReasonCode? = CloseReasonCode.fromCode(code)

    /**
     * Equality uses the raw code and message, so an unknown code still compares correctly.
     */
    override fun equals(other: Any?): Boolean =
        (other === this) || (other is CloseReason && other.code == this.code && other.message == this.message)

    /**
     * Hashes the same two fields as equals, keeping equal reasons in one hash bucket.
     */
    override fun hashCode(): Int = 31 * code.hashCode() + message.hashCode()

    /**
     * Prints the entry name when known, otherwise the number, e.g. "CloseReason(reason=NORMAL,
     * message=bye)".
     */
    override fun toString(): String = "CloseReason(reason=${getReason() ?: code}, message=$message)"
}
