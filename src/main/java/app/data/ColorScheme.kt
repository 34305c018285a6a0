/*
 * Defines the colour contract of the app: a fixed set of abstract Color slots that each scheme
 * object supplies, plus named role properties that screens read. Every role has a default getter
 * that returns one slot. A lookup such as accent therefore runs through the interface getter into
 * the implementing object's override of colorSlot2, and on to whatever Color that object holds.
 * Roles keep no state of their own and are re-evaluated on every read, so they follow the
 * receiving scheme's current slot values unless an implementation overrides the role itself. The
 * role getters here read only slots 1, 2, 3, 5, 6, 8, 9, 12, 21, 46, 51, 73 and 83; code can reach
 * the other slots only by reading a slot property by name.
 */
package app.data

import androidx.compose.ui.graphics.Color

/**
 * Contract for a complete color scheme as 115 numbered slots, each a Color. Every implementation
 * must override every slot, so adding or removing a slot here forces a matching change in each
 * scheme, SzColorsDark included. Callers reach colors by slot name, so renumbering a slot changes
 * which color every caller gets.
 */
interface ColorScheme {
    /**
     * Read by border, divider, separator, outlineVariant, progressTrack, sliderInactiveTrack,
     * tabUnselected, iconTintDisabled and buttonTextDisabled, among others, so one new value here
     * recolours every outline, inactive track and disabled control at once.
     */
    val colorSlot1: Color
    /**
     * Fourteen roles return this slot, among them accent, primary, highlight, errorColor, logo,
     * selectedColor and tabSelected. To give errors a colour apart from the accent, point
     * errorColor and errorIconTint at another slot rather than changing this one.
     */
    val colorSlot2: Color
    /**
     * Container slot behind surface, dialogBackground, groupBackground, playerBackground,
     * imagePlaceholder and the refresh and secondary button backgrounds. Their matching content
     * roles (groupContent, dialogText, refreshButtonContent, secondaryButtonContent) read slot 9,
     * so the pair 3 and 9 decides that contrast.
     */
    val colorSlot3: Color
    val colorSlot4: Color
    /**
     * Body text slot for bodyText, onSurface, textPrimary, headline and tagText. disabledContent
     * reads it too, so disabled content matches ordinary body text unless that role is moved.
     */
    val colorSlot5: Color
    /**
     * Backs iconTint, text, textSecondary, onSurfaceVariant, topBarTitle and secondaryIcon. text
     * and textPrimary sit on different slots (6 and 5), so the two names are not interchangeable.
     */
    val colorSlot6: Color
    val colorSlot7: Color
    /**
     * Read by onBackground, textBody and primaryText, and also by unselectedColor, whose partner
     * selectedColor reads slot 2.
     */
    val colorSlot8: Color
    val colorSlot9: Color
    val colorSlot10: Color
    val colorSlot11: Color
    /**
     * Backs screenBackground, backgroundColor, navigationBarBackground, surfaceElevated and
     * shimmerBase, and also onPrimary, so content drawn on a primary-coloured element takes the
     * screen background colour.
     */
    val colorSlot12: Color
    val colorSlot13: Color
    val colorSlot14: Color
    val colorSlot15: Color
    val colorSlot16: Color
    val colorSlot17: Color
    val colorSlot18: Color
    val colorSlot19: Color
    val colorSlot20: Color
    /**
     * Shared by actionIconTint, iconPrimary, logoTint, sliderThumb, primaryFixed and
     * errorImageTint. primaryFixed reads this slot, not slot 2 as primary does.
     */
    val colorSlot21: Color
    val colorSlot22: Color
    val colorSlot23: Color
    val colorSlot24: Color
    val colorSlot25: Color
    val colorSlot26: Color
    val colorSlot27: Color
    val colorSlot28: Color
    val colorSlot29: Color
    val colorSlot30: Color
    val colorSlot31: Color
    val colorSlot32: Color
    val colorSlot33: Color
    val colorSlot34: Color
    val colorSlot35: Color
    val colorSlot36: Color
    val colorSlot37: Color
    val colorSlot38: Color
    val colorSlot39: Color
    val colorSlot40: Color
    val colorSlot41: Color
    val colorSlot42: Color
    val colorSlot43: Color
    val colorSlot44: Color
    val colorSlot45: Color
    /**
     * Backs background, barBackground, overlay, snackbarBackground, searchBarBackground and
     * tagBackground. background reads this slot while backgroundColor and screenBackground read
     * slot 12, so the similarly named roles can differ.
     */
    val colorSlot46: Color
    val colorSlot47: Color
    val colorSlot48: Color
    val colorSlot49: Color
    val colorSlot50: Color
    /**
     * Only breakingNews and focusGroup read this slot, so it can be retuned without touching any
     * other role.
     */
    val colorSlot51: Color
    val colorSlot52: Color
    val colorSlot53: Color
    val colorSlot54: Color
    val colorSlot55: Color
    val colorSlot56: Color
    val colorSlot57: Color
    val colorSlot58: Color
    val colorSlot59: Color
    val colorSlot60: Color
    val colorSlot61: Color
    val colorSlot62: Color
    val colorSlot63: Color
    val colorSlot64: Color
    val colorSlot65: Color
    val colorSlot66: Color
    val colorSlot67: Color
    val colorSlot68: Color
    val colorSlot69: Color
    val colorSlot70: Color
    val colorSlot71: Color
    val colorSlot72: Color
    /**
     * Read only by brand and purpleColor. brandPlus reads slot 2, so the two brand roles can
     * differ.
     */
    val colorSlot73: Color
    val colorSlot74: Color
    val colorSlot75: Color
    val colorSlot76: Color
    val colorSlot77: Color
    val colorSlot78: Color
    val colorSlot79: Color
    val colorSlot80: Color
    val colorSlot81: Color
    val colorSlot82: Color
    /**
     * Content slot read by title, headerText, icon, kickerColor, progressIndicator,
     * sliderActiveTrack, textOnAccent and videoControlsText, among other roles, so a change here
     * reaches a wide range of text and icons.
     */
    val colorSlot83: Color
    val colorSlot84: Color
    val colorSlot85: Color
    val colorSlot86: Color
    val colorSlot87: Color
    val colorSlot88: Color
    val colorSlot89: Color
    val colorSlot90: Color
    val colorSlot91: Color
    val colorSlot92: Color
    val colorSlot93: Color
    val colorSlot94: Color
    val colorSlot95: Color
    val colorSlot96: Color
    val colorSlot97: Color
    val colorSlot98: Color
    val colorSlot99: Color
    val colorSlot100: Color
    val colorSlot101: Color
    val colorSlot102: Color
    val colorSlot103: Color
    val colorSlot104: Color
    val colorSlot105: Color
    val colorSlot106: Color
    val colorSlot107: Color
    val colorSlot108: Color
    val colorSlot109: Color
    val colorSlot110: Color
    val colorSlot111: Color
    val colorSlot112: Color
    val colorSlot113: Color
    val colorSlot114: Color
    /**
     * Slot numbers only name properties and have no array or index behind them, so a scheme's
     * value for one slot never depends on its neighbours. No role reads this last slot.
     */
    val colorSlot115: Color

    /**
     * Colour roles the screens read, each one slot of the scheme: backgrounds a dark slot of the
     * dark scheme, content a light one, accents a saturated one (the light scheme inverts them).
     */
    val secondaryIcon: Color get() = colorSlot6
    /**
     * Worked trace for SzColorsDark: accent calls colorSlot2, whose override returns palette120,
     * the Color built from 4285120952L. Neither getter has a backing field, so a scheme that
     * computed colorSlot2 would be re-read on each access.
     */
    val accent: Color get() = colorSlot2
    val accentContainer: Color get() = colorSlot3
    val actionIconTint: Color get() = colorSlot21
    val adTitle: Color get() = colorSlot5
    val audioPlayerBackground: Color get() = colorSlot12
    val audioPlayerButton: Color get() = colorSlot6
    val audioPlayerSelected: Color get() = colorSlot2
    val audioPlayerText: Color get() = colorSlot8
    /**
     * The selected and unselected player states read slots 2 and 1, the same pair that tabSelected
     * and tabUnselected use, so player and tab selection stay in step.
     */
    val audioPlayerUnselected: Color get() = colorSlot1
    val authorColor: Color get() = colorSlot9
    val background: Color get() = colorSlot46
    val backgroundAccent: Color get() = colorSlot3
    val backgroundColor: Color get() = colorSlot12
    val barBackground: Color get() = colorSlot46
    val barContent: Color get() = colorSlot83
    val bodyText: Color get() = colorSlot5
    val border: Color get() = colorSlot1
    val brand: Color get() = colorSlot73
    val brandPlus: Color get() = colorSlot2
    val brandPlusTopicCluster: Color get() = colorSlot12
    val breakingNews: Color get() = colorSlot51
    val buttonTextDisabled: Color get() = colorSlot1
    val bylineText: Color get() = colorSlot8
    val captionText: Color get() = colorSlot9
    val childTeaser: Color get() = colorSlot83
    val contentColor: Color get() = colorSlot5
    val contentPrimary: Color get() = colorSlot6
    val contentSecondary: Color get() = colorSlot8
    val copyright: Color get() = colorSlot5
    val copyrightText: Color get() = colorSlot9
    val counterCurrent: Color get() = colorSlot9
    val counterTotal: Color get() = colorSlot5
    val dateText: Color get() = colorSlot83
    val default: Color get() = colorSlot46
    val description: Color get() = colorSlot6
    val dialogBackground: Color get() = colorSlot3
    val dialogButton: Color get() = colorSlot8
    val dialogText: Color get() = colorSlot9
    val dialogTitle: Color get() = colorSlot83
    val disabledContent: Color get() = colorSlot5
    val divider: Color get() = colorSlot1
    val dividerBackground: Color get() = colorSlot12
    val emptyStateIcon: Color get() = colorSlot6
    val emptyStateIconBackground: Color get() = colorSlot46
    val errorColor: Color get() = colorSlot2
    val errorIconTint: Color get() = colorSlot2
    val errorImageTint: Color get() = colorSlot21
    val focusGroup: Color get() = colorSlot51
    val greetingTextColor: Color get() = colorSlot8
    val groupBackground: Color get() = colorSlot3
    val groupContent: Color get() = colorSlot9
    val headerText: Color get() = colorSlot83
    val headline: Color get() = colorSlot5
    val headlineColor: Color get() = colorSlot6
    val headlineText: Color get() = colorSlot8
    val highlight: Color get() = colorSlot2
    val highlightText: Color get() = colorSlot9
    val icon: Color get() = colorSlot83
    val iconActive: Color get() = colorSlot2
    val iconBackground: Color get() = colorSlot12
    val iconDefault: Color get() = colorSlot5
    val iconPrimary: Color get() = colorSlot21
    val iconTint: Color get() = colorSlot6
    val iconTintDisabled: Color get() = colorSlot1
    val imageBackground: Color get() = colorSlot46
    val imagePlaceholder: Color get() = colorSlot3
    val kickerColor: Color get() = colorSlot83
    val labelText: Color get() = colorSlot8
    val linkOnAccent: Color get() = colorSlot2
    val logo: Color get() = colorSlot2
    val logoTint: Color get() = colorSlot21
    val message: Color get() = colorSlot9
    val navigationBarBackground: Color get() = colorSlot12
    val navigationBarContent: Color get() = colorSlot83
    val navigationEntry: Color get() = colorSlot5
    val onAccentContainer: Color get() = colorSlot6
    val onBackground: Color get() = colorSlot8
    val onOverlay: Color get() = colorSlot9
    val onPrimary: Color get() = colorSlot12
    val onSurface: Color get() = colorSlot5
    val onSurfaceVariant: Color get() = colorSlot6
    val outlineVariant: Color get() = colorSlot1
    val overlay: Color get() = colorSlot46
    val playIconTint: Color get() = colorSlot83
    val playerBackground: Color get() = colorSlot3
    val playerBackgroundFullscreen: Color get() = colorSlot12
    val previewBackground: Color get() = colorSlot46
    /**
     * primary and primaryColor are two names for slot 2; changing one getter splits them.
     */
    val primary: Color get() = colorSlot2
    val primaryColor: Color get() = colorSlot2
    val primaryFixed: Color get() = colorSlot21
    val primaryText: Color get() = colorSlot8
    val progressIndicator: Color get() = colorSlot83
    val progressTrack: Color get() = colorSlot1
    val purpleColor: Color get() = colorSlot73
    val refreshButtonBackground: Color get() = colorSlot3
    val refreshButtonContent: Color get() = colorSlot9
    val screenBackground: Color get() = colorSlot12
    val searchBarBackground: Color get() = colorSlot46
    val searchBarBorder: Color get() = colorSlot1
    val searchBarIcon: Color get() = colorSlot83
    val searchBarText: Color get() = colorSlot5
    val searchIcon: Color get() = colorSlot6
    val searchTermText: Color get() = colorSlot8
    val secondary: Color get() = colorSlot8
    val secondaryButtonBackground: Color get() = colorSlot3
    val secondaryButtonContent: Color get() = colorSlot9
    val secondaryColor: Color get() = colorSlot5
    val secondaryText: Color get() = colorSlot83
    val sectionHeader: Color get() = colorSlot5
    val selectedColor: Color get() = colorSlot2
    val separator: Color get() = colorSlot1
    val shimmerBase: Color get() = colorSlot12
    val showMoreButtonText: Color get() = colorSlot6
    val sliderActiveTrack: Color get() = colorSlot83
    val sliderInactiveTrack: Color get() = colorSlot1
    val sliderThumb: Color get() = colorSlot21
    val snackbarAction: Color get() = colorSlot2
    val snackbarBackground: Color get() = colorSlot46
    val snackbarMessage: Color get() = colorSlot8
    val stateMessageText: Color get() = colorSlot9
    val subtitleText: Color get() = colorSlot83
    val summaryColor: Color get() = colorSlot8
    val surface: Color get() = colorSlot3
    val surfaceElevated: Color get() = colorSlot12
    val tabSelected: Color get() = colorSlot2
    val tabUnselected: Color get() = colorSlot1
    val tagBackground: Color get() = colorSlot46
    val tagBorder: Color get() = colorSlot1
    val tagText: Color get() = colorSlot5
    val text: Color get() = colorSlot6
    val textBody: Color get() = colorSlot8
    val textButtonContent: Color get() = colorSlot9
    val textColor: Color get() = colorSlot83
    val textDefault: Color get() = colorSlot5
    val textDefaultMWC: Color get() = colorSlot6
    val textDefaultMWCLight: Color get() = colorSlot8
    val textHeadline: Color get() = colorSlot9
    val textOnAccent: Color get() = colorSlot83
    val textPrimary: Color get() = colorSlot5
    val textSecondary: Color get() = colorSlot6
    val textSubline: Color get() = colorSlot8
    val textTertiary: Color get() = colorSlot9
    val title: Color get() = colorSlot83
    val titleText: Color get() = colorSlot5
    val topBarTitle: Color get() = colorSlot6
    val topicCluster: Color get() = colorSlot3
    val underlinedButtonText: Color get() = colorSlot8
    /**
     * unselectedColor reads slot 8 while audioPlayerUnselected and tabUnselected read slot 1, so
     * the three unselected roles do not share a colour.
     */
    val unselectedColor: Color get() = colorSlot8
    val value: Color get() = colorSlot9
    /**
     * Every role is an open default: an implementation may override it, and that override then
     * replaces the slot lookup for that role only. SzColorsDark overrides none of them.
     */
    val videoControlsText: Color get() = colorSlot83
}
