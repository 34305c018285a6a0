/*
 * Single in-progress ApiState value, typed Nothing so it fits any ApiState<T>.
 */
package app.content3

data object LoadingState : ApiState<Nothing> {
    override fun toString(): String = "Loading"
}
