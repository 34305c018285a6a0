package widget.theme

/**
 * Configuration for widget theme composition locals.
 *
 * This data class holds the theme values that WidgetTheme provides through
 * CompositionLocal to composables within the widget.
 */
data class WidgetThemeConfig(
    val colors: WidgetThemeColors,
    val typography: WidgetTypography
)
