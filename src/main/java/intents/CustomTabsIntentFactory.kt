/*
 * Builds a Custom Tabs intent that opens a URI in a browser tab coloured to match the app.
 * createIntent asks resolveSchemeColors for a light and a dark colour set, maps the app's
 * ThemeMode to a Custom Tabs colour scheme, and ties the intent to a Custom Tabs browser package
 * when one is found.
 */
package intents

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import androidx.appcompat.view.ContextThemeWrapper
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import app.prefs.types.ThemeMode
import app.ui.util.resolveColor
import app.ui.util.withNightMode
import kotlin.NoWhenBranchMatchedException

object CustomTabsIntentFactory {
    private fun resolveSchemeColors(
        context: Context,
        isDarkMode: Boolean
    ): CustomTabColorSchemeParams {
        // The wrapper applies the application's theme on top of the context returned by
        // withNightMode, so the same attributes resolve to light or dark values depending on
        // isDarkMode.
        val themeWrapper: ContextThemeWrapper = ContextThemeWrapper(context.withNightMode(isDarkMode), context.getApplicationInfo().theme)
        // The !! throws if the wrapper has no theme.
        val theme: Resources.Theme = themeWrapper.getTheme()!!
        // Toolbar colour from a theme attribute, navigation bar colour from the platform attribute, both fully opaque
        return CustomTabColorSchemeParams.Builder()
            .setToolbarColor(theme.resolveColor(2130969572) or -0x1000000)
            .setNavigationBarColor(theme.resolveColor(android.R.attr.navigationBarColor) or -0x1000000)
            .build()
    }

    fun createIntent(
        context: Context,
        currentTheme: ThemeMode,
        uri: Uri
    ): Intent {
        val lightParams: CustomTabColorSchemeParams = resolveSchemeColors(context, false)
        val darkParams: CustomTabColorSchemeParams = resolveSchemeColors(context, true)
        // This may be null, and setPackage(null) then leaves the system free to pick the handler.
        val packageName: String? = CustomTabsClient.getPackageName(context, emptyList())
        val builder: CustomTabsIntent.Builder = CustomTabsIntent.Builder()
        val colorScheme: Int
        // The values match the Custom Tabs constants: 0 is system, 1 is light and 2 is dark. For
        // example, DARK sets scheme 2, which uses darkParams.
        when (currentTheme) {
            ThemeMode.SYSTEM -> colorScheme = 0
            ThemeMode.LIGHT -> colorScheme = 1
            ThemeMode.DARK -> colorScheme = 2
            else -> throw NoWhenBranchMatchedException()
        }
        builder.setColorScheme(colorScheme)
        builder.setColorSchemeParams(2, darkParams)
        builder.setColorSchemeParams(1, lightParams)
        // The light colours also serve as the fallback for any scheme that has no params of its
        // own.
        builder.setDefaultColorSchemeParams(lightParams)
        val intent: Intent = builder.build().intent
            .setPackage(packageName)
        intent.setData(uri)
        return intent
    }
}
