/*
 * Sets a TextView's compound drawables, drawable padding and content description from
 * VectorTextViewParams. One icon size is resolved and shared by all four sides. Each side takes
 * its explicit drawable or loads one from its resource, then is rasterized to that size and tinted
 * before placement, with start and end swapped in RTL layouts.
 */
package app.drawables

import android.widget.TextView
import app.ui.text.VectorTextViewParams
import androidx.appcompat.content.res.AppCompatResources

internal fun TextView.applyVectorTextViewParams(vectorTextViewParams: VectorTextViewParams) {
    // Order of precedence is explicit pixels, then the dedicated dimension resource, then the
    // square size resource; for example only squareSizeRes set gives equal width and height. If
    // either size ends up null, rasterize keeps drawables at their own size.
    val height =
        vectorTextViewParams.iconHeight
            ?: vectorTextViewParams.heightRes?.let { res -> this.context.resources.getDimensionPixelSize(res) }
            ?: vectorTextViewParams.squareSizeRes?.let { res -> this.context.resources.getDimensionPixelSize(res) }

    val width =
        vectorTextViewParams.iconWidth
            ?: vectorTextViewParams.widthRes?.let { res -> this.context.resources.getDimensionPixelSize(res) }
            ?: vectorTextViewParams.squareSizeRes?.let { res -> this.context.resources.getDimensionPixelSize(res) }

    // An explicit drawable wins over its resource id; when both are absent the side stays null and
    // is cleared when the drawables are set.
    val drawableStart =
        (
            vectorTextViewParams.drawableStart
                ?: vectorTextViewParams.drawableStartRes?.let { AppCompatResources.getDrawable(context, it) }
        )?.rasterize(this.context, width, height)?.applyTint(vectorTextViewParams.tintColor)

    val drawableEnd =
        (
            vectorTextViewParams.drawableEnd
                ?: vectorTextViewParams.drawableEndRes?.let { AppCompatResources.getDrawable(context, it) }
        )?.rasterize(this.context, width, height)?.applyTint(vectorTextViewParams.tintColor)

    val drawableBottom =
        (
            vectorTextViewParams.drawableBottom
                ?: vectorTextViewParams.drawableBottomRes?.let { AppCompatResources.getDrawable(context, it) }
        )?.rasterize(this.context, width, height)?.applyTint(vectorTextViewParams.tintColor)

    val drawableTop =
        (
            vectorTextViewParams.drawableTop
                ?: vectorTextViewParams.drawableTopRes?.let { AppCompatResources.getDrawable(context, it) }
        )?.rasterize(this.context, width, height)?.applyTint(vectorTextViewParams.tintColor)

    // In RTL layouts the start and end drawables swap sides.
    if (vectorTextViewParams.isRtlLayout) {
        setCompoundDrawablesWithIntrinsicBounds(drawableEnd, drawableTop, drawableStart, drawableBottom)
    } else {
        setCompoundDrawablesWithIntrinsicBounds(drawableStart, drawableTop, drawableEnd, drawableBottom)
    }

    // Numeric padding wins over the resource; if both are null the current padding is kept.
    vectorTextViewParams.compoundDrawablePadding?.let { compoundDrawablePadding ->
        this.compoundDrawablePadding = compoundDrawablePadding.toInt()
    } ?: vectorTextViewParams.compoundDrawablePaddingRes?.let { res ->
        this.compoundDrawablePadding = this.context.resources.getDimensionPixelSize(res)
    }

    // Assigned unconditionally, so a null description clears any previous one.
    contentDescription = vectorTextViewParams.contentDescription
}
