package app.flow.share

import im.e_2
import sm.A_2
import sm.k_2
import sm.x_2
import values.LastValue

/**
 * Share an [e_2], and replay the last value, or the default value, for
 * new subscriptions.
 */
fun <T> e_2.replayingShare(
    defaultValue: T? = null
): e_2 {

    // A null default leaves the connector at the value of the EMPTY holder.
    val startWith =
        (if (defaultValue == null) ValueHolder.EMPTY
        else ValueHolder(defaultValue)).value

    // The initial value is kept so the two reset callbacks can restore it. After a reset, new
    // subscribers get the default instead of the last value.
    val connector = LastValue()
        .apply { initial = startWith; current = startWith }

    // Keeps the connector up to date with the events of the upstream before it is shared.
    val tracked = k_2(
        this,
        { connector.current = it },
        { connector.current = connector.initial },
        { connector.current = connector.initial }
    )
    val shared = A_2(x_2(tracked))

    return FlowSource(0, shared, connector)
}
