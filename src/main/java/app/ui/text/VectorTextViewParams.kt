/*
 * Immutable bundle of text view settings for compound drawables, icon sizing, padding, tint and
 * layout direction. Each field defaults to null, false or an empty description, so callers name
 * only what they set.
 */
package app.ui.text

import android.graphics.drawable.Drawable

data class VectorTextViewParams(
    val drawableStartRes: Int? = null,
    val drawableEndRes: Int? = null,

    val drawableBottomRes: Int? = null,

    val drawableTopRes: Int? = null,

    val drawableStart: Drawable? = null,
    val drawableEnd: Drawable? = null,
    val drawableBottom: Drawable? = null,
    val drawableTop: Drawable? = null,

    val isRtlLayout: Boolean = false,

    val contentDescription: CharSequence = "",
    val compoundDrawablePadding: Int? = null,
    val iconWidth: Int? = null,
    val iconHeight: Int? = null,
    val compoundDrawablePaddingRes: Int? = null,
    val tintColor: Int? = null,

    val widthRes: Int? = null,
    val heightRes: Int? = null,
    val squareSizeRes: Int? = null
)
