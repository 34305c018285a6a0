package widget.theme

/**
 * Creates the default widget theme configuration from the singleton theme objects.
 */
fun createDefault(): WidgetThemeConfig = WidgetThemeConfig(
    colors = WidgetThemeColors,
    typography = WidgetTypography
)
