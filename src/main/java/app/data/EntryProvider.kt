/*
 * Declares the design system's text styles as abstract functions that an implementation must
 * supply, plus named role properties whose default getters each forward to one of those functions.
 * A role has no backing field, so every read calls its function again and returns whatever the
 * implementation gives at that moment. Many roles forward to the same function, so editing that
 * function's style changes every role bound to it at once. Pointing a role elsewhere means
 * changing only its getter, and an implementation may also override a single role.
 */
package app.data

import androidx.compose.ui.text.TextStyle

/**
 * Text styles of the design system, read through OneTheme.typography (see EntryCatalog).
 */
interface EntryProvider {
    /**
     * Every function below is abstract, so an implementation must provide all of them; entries
     * whose names differ only in a trailing Second, Third or Fourth are still separate functions,
     * and a role bound to one does not follow what its sibling returns.
     */
    fun primarySize21Line25Spacing20(): TextStyle
    fun primarySize14Line18Spacing100Second(): TextStyle
    fun secondarySize18Spacing0(): TextStyle
    fun primarySize22Spacing0(): TextStyle
    fun primarySize15Line19Spacing40Third(): TextStyle
    fun secondarySize17Line21Spacing20Second(): TextStyle
    fun primarySize16Spacing25(): TextStyle
    fun primarySize14Spacing30(): TextStyle
    fun primarySize21Line33Spacing0(): TextStyle
    fun secondarySize19Line31Spacing0(): TextStyle
    fun primarySize17Spacing0(): TextStyle
    fun primarySize15Line19Spacing0(): TextStyle
    fun primarySize12Spacing100(): TextStyle
    fun primarySize15Spacing0(): TextStyle
    fun primarySize27Line31Spacing20(): TextStyle
    fun primarySize15Spacing25(): TextStyle
    fun primarySize18Spacing0Second(): TextStyle
    /**
     * No role below reads this Second variant; the title roles read primarySize20Line24Spacing20
     * instead.
     */
    fun primarySize20Line24Spacing20Second(): TextStyle
    fun secondarySize24Spacing0(): TextStyle
    fun primarySize10Spacing120(): TextStyle
    fun primarySize14Spacing100Second(): TextStyle
    fun primarySize14Spacing100Third(): TextStyle
    fun primarySize18Spacing15Second(): TextStyle
    fun primarySize14Spacing0Second(): TextStyle
    fun primarySize10Line14Spacing50(): TextStyle
    fun primarySize12Spacing40(): TextStyle
    fun primarySize17Line21Spacing20(): TextStyle
    fun primarySize15Spacing50(): TextStyle
    fun primarySize20Line24Spacing20(): TextStyle
    fun primarySize12Spacing100Second(): TextStyle
    fun primarySize14Spacing150(): TextStyle
    fun primarySize16Spacing25Second(): TextStyle
    fun primarySize14Line18Spacing100(): TextStyle
    fun primarySize12Spacing40Second(): TextStyle
    /**
     * Like the Second and Third variants of this name, the Fourth has no role property; only
     * primarySize15Line19Spacing40 itself backs the button roles, from button and dialogButton to
     * snackbarAction and underlinedTextButton.
     */
    fun primarySize15Line19Spacing40Fourth(): TextStyle
    fun secondarySize18Line26Spacing25Second(): TextStyle
    fun primarySize16Spacing120(): TextStyle
    fun primarySize17Line21Spacing20Second(): TextStyle
    fun primarySize20Spacing15Second(): TextStyle
    fun primarySize21Line33Spacing0Second(): TextStyle
    fun primarySize14Line18Spacing0(): TextStyle
    fun primarySize15Line19Spacing40(): TextStyle
    fun primarySize14Spacing20(): TextStyle
    fun secondarySize18Spacing0Second(): TextStyle
    fun primarySize23Line27Spacing20Second(): TextStyle
    fun secondarySize18Line26Spacing25(): TextStyle
    fun primarySize18Spacing0Third(): TextStyle
    fun secondarySize23Line27Spacing20(): TextStyle
    fun primarySize14Line22Spacing0(): TextStyle
    /**
     * No role property here reads either tertiary function (this one or
     * tertiarySize23Line27Spacing85), so a screen reaches them only by calling them directly.
     */
    fun tertiarySize21Spacing50(): TextStyle
    fun primarySize14Spacing40(): TextStyle
    fun primarySize17Spacing0Second(): TextStyle
    fun primarySize18Line22Spacing25(): TextStyle
    fun primarySize16Spacing0(): TextStyle
    fun primarySize18Line22Spacing15(): TextStyle
    fun primarySize27Line31Spacing20Second(): TextStyle
    fun primarySize20Spacing0(): TextStyle
    fun primarySize16Spacing25Third(): TextStyle
    fun primarySize16Spacing50(): TextStyle
    fun primarySize12Spacing50(): TextStyle
    fun primarySize23Line27Spacing20(): TextStyle
    fun primarySize10Spacing50Second(): TextStyle
    fun primarySize19Line27Spacing25(): TextStyle
    fun primarySize17Line25Spacing0(): TextStyle
    fun secondarySize20Line32Spacing25(): TextStyle
    fun primarySize15Spacing0Second(): TextStyle
    fun primarySize21Spacing20(): TextStyle
    fun secondarySize27Line31Spacing20(): TextStyle
    fun primarySize20Line24Spacing25(): TextStyle
    fun primarySize15Line19Spacing40Second(): TextStyle
    fun primarySize14Spacing0(): TextStyle
    /**
     * Backs the label-like roles: authorStyle, caption, byline, subline, the label variants, the
     * tab states, bodySmall, titleSmall and videoControlsLabel all read this function.
     */
    fun primarySize14Line18Spacing40(): TextStyle
    fun primarySize15Line19Spacing30(): TextStyle
    fun tertiarySize23Line27Spacing85(): TextStyle
    fun primarySize16Spacing100(): TextStyle
    fun primarySize10Spacing50(): TextStyle
    /**
     * More roles read this function than any other here: over twenty, among them adTitle, body,
     * dialogText, input, searchBar and value.
     */
    fun primarySize16Line24Spacing0(): TextStyle
    fun primarySize15Spacing100(): TextStyle
    fun secondarySize17Line21Spacing20(): TextStyle

    /**
     * Text roles the screens read, each one entry chosen by the role's size (headlines large,
     * captions and labels small, body 16).
     */
    val adTitle: TextStyle get() = primarySize16Line24Spacing0()
    /**
     * The title group: this role and darkTitleTextStyle, dialogTitle, header, headerTitle,
     * pageTitle, the section and teaser titles, title and titleStyle all read
     * primarySize20Line24Spacing20.
     */
    val audioTitleTextStyle: TextStyle get() = primarySize20Line24Spacing20()
    val authorStyle: TextStyle get() = primarySize14Line18Spacing40()
    val body: TextStyle get() = primarySize16Line24Spacing0()
    /**
     * Reads the same function as body, bodyMedium and bodyRegular, so these four look alike unless
     * an implementation overrides one of the properties.
     */
    val bodyLargeBold: TextStyle get() = primarySize16Line24Spacing0()
    val bodyMedium: TextStyle get() = primarySize16Line24Spacing0()
    val bodyRegular: TextStyle get() = primarySize16Line24Spacing0()
    val bodySmall: TextStyle get() = primarySize14Line18Spacing40()
    val bodyStyle: TextStyle get() = primarySize16Line24Spacing0()
    val bodyText: TextStyle get() = primarySize16Line24Spacing0()
    val button: TextStyle get() = primarySize15Line19Spacing40()
    val buttonLabel: TextStyle get() = primarySize14Line18Spacing40()
    val buttonsTextStyle: TextStyle get() = primarySize15Line19Spacing40()
    val byline: TextStyle get() = primarySize14Line18Spacing40()
    val caption: TextStyle get() = primarySize14Line18Spacing40()
    val captionStyle: TextStyle get() = primarySize14Line18Spacing40()
    val copyLargeDefaultLight: TextStyle get() = primarySize16Line24Spacing0()
    val copyright: TextStyle get() = primarySize12Spacing40()
    /**
     * counterCurrent and counterTotal share one function, so a counter's two parts are styled
     * alike.
     */
    val counterCurrent: TextStyle get() = primarySize12Spacing40()
    val counterTotal: TextStyle get() = primarySize12Spacing40()
    val darkTitleTextStyle: TextStyle get() = primarySize20Line24Spacing20()
    val dialogButton: TextStyle get() = primarySize15Line19Spacing40()
    val dialogText: TextStyle get() = primarySize16Line24Spacing0()
    val dialogTitle: TextStyle get() = primarySize20Line24Spacing20()
    val greetingStyle: TextStyle get() = primarySize20Line24Spacing20()
    val groupTitle: TextStyle get() = primarySize17Line21Spacing20()
    val header: TextStyle get() = primarySize20Line24Spacing20()
    val headerText: TextStyle get() = primarySize16Line24Spacing0()
    val headerTitle: TextStyle get() = primarySize20Line24Spacing20()
    /**
     * The headline scale, traced: headlineSmall and headlineCompact read
     * primarySize17Line21Spacing20, headline, headlineMedium and headlineDefaultH3Light read
     * primarySize20Line24Spacing20, headlineLarge reads primarySize23Line27Spacing20 and
     * headlineXLarge reads primarySize27Line31Spacing20.
     */
    val headline: TextStyle get() = primarySize20Line24Spacing20()
    val headlineCompact: TextStyle get() = primarySize17Line21Spacing20()
    val headlineDefaultH3Light: TextStyle get() = primarySize20Line24Spacing20()
    val headlineLarge: TextStyle get() = primarySize23Line27Spacing20()
    val headlineMedium: TextStyle get() = primarySize20Line24Spacing20()
    val headlineSmall: TextStyle get() = primarySize17Line21Spacing20()
    val headlineStyle: TextStyle get() = primarySize20Line24Spacing20()
    val headlineXLarge: TextStyle get() = primarySize27Line31Spacing20()
    val input: TextStyle get() = primarySize16Line24Spacing0()
    val kicker: TextStyle get() = primarySize12Spacing40()
    /**
     * kicker, kickerLarge, kickerSmall, kickerStyle and kickerXSmall all read
     * primarySize12Spacing40, so their Large, Small and XSmall variants are styled the same here.
     */
    val kickerLarge: TextStyle get() = primarySize12Spacing40()
    val kickerSmall: TextStyle get() = primarySize12Spacing40()
    val kickerStyle: TextStyle get() = primarySize12Spacing40()
    val kickerXSmall: TextStyle get() = primarySize12Spacing40()
    val label: TextStyle get() = primarySize14Line18Spacing40()
    val labelSmall: TextStyle get() = primarySize14Line18Spacing40()
    val labelStyle: TextStyle get() = primarySize14Line18Spacing40()
    val listItem: TextStyle get() = primarySize16Line24Spacing0()
    val message: TextStyle get() = primarySize16Line24Spacing0()
    /**
     * The opinion roles are the only ones that read secondary functions: Small reads the 17Line21
     * one, Medium the 20Line32 one, opinionTitle the 23Line27 one and XLarge the 27Line31 one.
     */
    val opinionStyleMedium: TextStyle get() = secondarySize20Line32Spacing25()
    val opinionStyleSmall: TextStyle get() = secondarySize17Line21Spacing20()
    val opinionStyleXLarge: TextStyle get() = secondarySize27Line31Spacing20()
    val opinionTitle: TextStyle get() = secondarySize23Line27Spacing20()
    val optionTextStyle: TextStyle get() = primarySize16Line24Spacing0()
    val overline: TextStyle get() = primarySize12Spacing40()
    val pageTitle: TextStyle get() = primarySize20Line24Spacing20()
    val publicationDate: TextStyle get() = primarySize12Spacing40()
    val searchBar: TextStyle get() = primarySize16Line24Spacing0()
    val searchForText: TextStyle get() = primarySize16Line24Spacing0()
    val searchTermLabel: TextStyle get() = primarySize14Line18Spacing40()
    val searchTermText: TextStyle get() = primarySize16Line24Spacing0()
    val secondaryButton: TextStyle get() = primarySize15Line19Spacing40()
    val sectionEntry: TextStyle get() = primarySize17Line21Spacing20()
    val sectionHeader: TextStyle get() = primarySize17Line21Spacing20()
    val sectionHeadline: TextStyle get() = primarySize20Line24Spacing20()
    val sectionTitle: TextStyle get() = primarySize20Line24Spacing20()
    /**
     * selectedTextStyle and unselectedTextStyle read the same function, so this text style alone
     * does not set a selected option apart unless an implementation overrides one of them.
     */
    val selectedTextStyle: TextStyle get() = primarySize16Line24Spacing0()
    val showMoreButton: TextStyle get() = primarySize15Line19Spacing40()
    val small: TextStyle get() = primarySize12Spacing40()
    val snackbarAction: TextStyle get() = primarySize15Line19Spacing40()
    val snackbarMessage: TextStyle get() = primarySize16Line24Spacing0()
    val stateMessage: TextStyle get() = primarySize16Line24Spacing0()
    val subSectionEntry: TextStyle get() = primarySize17Line21Spacing20()
    val subline: TextStyle get() = primarySize14Line18Spacing40()
    val subtitle: TextStyle get() = primarySize17Line21Spacing20()
    val subtitleStyle: TextStyle get() = primarySize17Line21Spacing20()
    val summaryStyle: TextStyle get() = primarySize16Line24Spacing0()
    /**
     * tabLabel, tabLabelSelected, tabSelected and tabUnselected all read
     * primarySize14Line18Spacing40, so a selected tab is not set apart by text style here either.
     */
    val tabLabel: TextStyle get() = primarySize14Line18Spacing40()
    val tabLabelSelected: TextStyle get() = primarySize14Line18Spacing40()
    val tabSelected: TextStyle get() = primarySize14Line18Spacing40()
    val tabUnselected: TextStyle get() = primarySize14Line18Spacing40()
    val tagLabel: TextStyle get() = primarySize12Spacing40()
    val teaserBody: TextStyle get() = primarySize16Line24Spacing0()
    val teaserTitle: TextStyle get() = primarySize20Line24Spacing20()
    val textButton: TextStyle get() = primarySize15Line19Spacing40()
    val title: TextStyle get() = primarySize20Line24Spacing20()
    val titleSmall: TextStyle get() = primarySize14Line18Spacing40()
    val titleStyle: TextStyle get() = primarySize20Line24Spacing20()
    val topBarTitle: TextStyle get() = primarySize17Line21Spacing20()
    val underlinedButtonSmall: TextStyle get() = primarySize14Line18Spacing40()
    val underlinedTextButton: TextStyle get() = primarySize15Line19Spacing40()
    val unselectedTextStyle: TextStyle get() = primarySize16Line24Spacing0()
    /**
     * value, input and the search text roles read the body function as well, so form fields and
     * search share the body text's style.
     */
    val value: TextStyle get() = primarySize16Line24Spacing0()
    val videoControlsLabel: TextStyle get() = primarySize14Line18Spacing40()
}
