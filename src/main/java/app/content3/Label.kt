/*
 * Closed set of label variants: a text kicker, a static drawable, or an animated drawable with
 * timing values.
 */
package app.content3

sealed class Label {

    data class Kicker(val text : String) : Label()
    data class LabelRes(val drawableRes : Int) : Label()

    data class AnimatedLabelRes(val drawableRes: Int, val duration: Long, val delay: Long) : Label()

}
