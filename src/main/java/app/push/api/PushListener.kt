/*
 * A callback with one no-argument method that reports a change.
 */
package app.push.api

interface PushListener {

    fun onChanged()

}
