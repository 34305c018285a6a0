package app.extensions

import android.content.res.Resources

/** The size [px] in pixels of the display, in dp. */
fun pxToDp(px: Int): Float = px / Resources.getSystem().displayMetrics.density
