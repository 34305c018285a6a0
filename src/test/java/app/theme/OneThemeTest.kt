/*
 * Renders one OneText inside OneTheme in a fresh activity, once light and once dark. It checks
 * that the theme's color scheme, its typography style and the font scaling reach both the laid-out
 * text and its drawn pixels. draw captures the scheme and style read inside the composition, the
 * TextLayoutResult from onTextLayout and a bitmap of the window, and the test compares them.
 */
package app.theme

import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import androidx.core.view.drawToBitmap
import app.data.ColorScheme
import app.data.ColorSchemeProvider
import app.data.SzColorsDark
import app.scaling.ScaleSize
import app.scaling.Scaling
import app.scaling.ScalingSource
import app.ui.compose.OneText
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import theme.SzTextStyles

@OptIn(ExperimentalMaterialApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class OneThemeTest {
    /**
     * A fixed scaling source at size L. setFactor is ignored, so the scale cannot change during
     * the test.
     */
    private val scalingSource = object : ScalingSource {
        override val scalingFlow = MutableStateFlow(Scaling(ScaleSize.L, 1f))
        override fun setFactor(factor: ScaleSize) {}
        override val scaling get() = scalingFlow.value
    }

    private class Drawn(val colors: ColorScheme, val style: TextStyle, val layout: TextLayoutResult, val pixels: Bitmap)

    private fun draw(isDark: Boolean): Drawn {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        lateinit var colors: ColorScheme
        lateinit var style: TextStyle
        var layout: TextLayoutResult? = null
        activity.setContent {
            OneTheme(scalingSource = scalingSource, isDark = isDark) {
                colors = OneTheme.colors
                style = OneTheme.typography.primarySize16Spacing100()
                OneText("Theme", OneTheme.colors.colorSlot3, style, onTextLayout = { layout = it })
            }
        }
        /**
         * setContent only schedules the composition. Idling the main looper runs it, so the
         * lateinit vars and layout are assigned before they are read below.
         */
        shadowOf(Looper.getMainLooper()).idle()
        return Drawn(colors, style, layout!!, activity.window.decorView.drawToBitmap())
    }

    @Test
    fun textTakesColorsAndStyleFromTheTokensInLightAndDark() {
        val light = draw(isDark = false)
        val dark = draw(isDark = true)
        // Light must use ColorSchemeProvider and dark must use SzColorsDark as the very objects.
        // Their slot 3 colors must differ, so the pixel check tells the two renders apart.
        assertSame(ColorSchemeProvider, light.colors)
        assertSame(SzColorsDark, dark.colors)
        assertNotEquals(light.colors.colorSlot3, dark.colors.colorSlot3)
        for (drawn in listOf(light, dark)) {
            // The style actually used for layout, rather than the one requested, shows what
            // OneText passed on.
            val used = drawn.layout.layoutInput.style
            assertEquals(drawn.colors.colorSlot3, used.color)
            assertSame(SzTextStyles.primaryStyles, used.fontFamily)
            assertEquals(drawn.style.fontWeight, used.fontWeight)
            // 16sp scaled by the L factor (1.1)
            assertEquals(16.sp * 1.1f, used.fontSize)
            val argb = drawn.colors.colorSlot3.toArgb()
            val bitmap = drawn.pixels
            // Scans the bitmap until one pixel equals the token color exactly; any single match
            // passes.
            val found = (0 until bitmap.height).any { y -> (0 until bitmap.width).any { x -> bitmap.getPixel(x, y) == argb } }
            assertTrue("text pixels in the token colour", found)
        }
    }
}
