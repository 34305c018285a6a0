/*
 * Base for components that carry a tag and a mutable level starting at 0. Every instance creation
 * reassigns the static field b_2.b to SharedLambdas.defaultHandler.
 */
package app.state

abstract class TaggedComponent(@JvmField val tag: String) : Envelope {
    @JvmField
    var level: Int = 0

    init {
        android.support.v4.media.session.b_2.b = SharedLambdas.defaultHandler
    }
}
