/*
 * Builds a fixed table of Compose TextStyle values once, when the EntryCatalog singleton is first
 * initialized, and the EntryProvider overrides only return stored fields, so no style is rebuilt
 * per call and repeated calls give back the same instance. Every entry explicitly sets FontStyle,
 * FontWeight, font family, letter spacing, line break and Hyphens.None. Families come from
 * SzTextStyles and are read once during that initialization. Several fields repeat another field's
 * arguments under a Second, Third or Fourth suffix, while similar names can hide a different
 * weight or line break, so compare arguments rather than names before merging or swapping entries.
 */
package app.data

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import theme.SzTextStyles

/**
 * Fixed set of text styles served through [EntryProvider].
 *
 * Each style sets size, weight, style, family, letter spacing, line break and hyphens; only the
 * styles with Line in their name set a line height.
 */
object EntryCatalog : EntryProvider {
    /**
     * Every entry uses the same layout. The font size holds the Size digits of the name, the
     * family the SzTextStyles set, and the letter spacing the Spacing value; the line height holds
     * the Line value or stays unspecified. Name digits show spacing times 100, so
     * 1.2.sp here reads as Spacing120 and 0.25.sp elsewhere as Spacing25. FontWeight.Light is
     * used by this entry and no other.
     */
    private val primarySize10Spacing120Style = TextStyle(
        fontSize = 10.sp, fontWeight = FontWeight.Light, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 1.2.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Line24 in the name matches the 24.sp line height; entries without Line in their name
     * leave the line height unspecified.
     */
    private val primarySize20Line24Spacing20Style = TextStyle(
        fontSize = 20.sp, fontWeight = FontWeight.SemiBold, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.2.sp,
        lineHeight = 24.sp,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Same arguments as primarySize20Line24Spacing20Style but a separate TextStyle instance: 24.sp
     * of line height minus the 20.sp font size leaves 4.sp of extra line space.
     */
    private val primarySize20Line24Spacing20SecondStyle = TextStyle(
        fontSize = 20.sp, fontWeight = FontWeight.SemiBold, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.2.sp,
        lineHeight = 24.sp,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * 14.sp text in an 18.sp line, Medium weight, 0.4.sp spacing;
     * primarySize14Line18Spacing100Style keeps size, line height and weight but spaces letters at
     * 1.0.sp.
     */
    private val primarySize14Line18Spacing40Style = TextStyle(
        fontSize = 14.sp, fontWeight = FontWeight.Medium, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.4.sp,
        lineHeight = 18.sp,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * 21.sp in a 25.sp line, the same 4.sp gap as the Size20Line24 pair. SemiBold appears only
     * here and in the primary Size20Line24, Size23Line27 and Size27Line31 entries.
     */
    private val primarySize21Line25Spacing20Style = TextStyle(
        fontSize = 21.sp, fontWeight = FontWeight.SemiBold, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.2.sp,
        lineHeight = 25.sp,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * 1.0.sp is written as Spacing100 in the name. At 12.sp that spacing is one twelfth of the
     * font size, the widest ratio among the 12.sp entries.
     */
    private val primarySize12Spacing100Style = TextStyle(
        fontSize = 12.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 1.0.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * 12.sp, Normal, 0.4.sp spacing with no line height; primarySize12Spacing40SecondStyle passes
     * identical arguments as a distinct instance.
     */
    private val primarySize12Spacing40Style = TextStyle(
        fontSize = 12.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.4.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Medium 14.sp at 0.2.sp spacing. Among the unlined Medium 14.sp entries, only
     * primarySize14Spacing0ThirdStyle, at 0.0.sp, is tighter.
     */
    private val primarySize14Spacing20Style = TextStyle(
        fontSize = 14.sp, fontWeight = FontWeight.Medium, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.2.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Same as primarySize14Spacing20Style except for letter spacing of 0.4.sp instead of 0.2.sp.
     */
    private val primarySize14Spacing40Style = TextStyle(
        fontSize = 14.sp, fontWeight = FontWeight.Medium, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.4.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Differs from primarySize21Line25Spacing20Style in more than the missing line height: it also
     * passes FontWeight.Medium where that entry passes FontWeight.SemiBold.
     */
    private val primarySize21Spacing20Style = TextStyle(
        fontSize = 21.sp, fontWeight = FontWeight.Medium, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.2.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Repeats primarySize12Spacing40Style argument for argument, so primarySize12Spacing40() and
     * primarySize12Spacing40Second() return different instances with the same settings.
     */
    private val primarySize12Spacing40SecondStyle = TextStyle(
        fontSize = 12.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.4.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * 16.sp Normal with 0.0.sp spacing, written as Spacing0. With TextUnit.Unspecified as line
     * height this entry fixes no line spacing, and text layout falls back to its default for the
     * font.
     */
    private val primarySize16Spacing0Style = TextStyle(
        fontSize = 16.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.0.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * FontStyle.Italic appears only in secondary entries, but not every secondary entry uses it. Some,
     * such as secondarySize17Line21Spacing20Style, pass FontStyle.Normal like the primary ones.
     */
    private val secondarySize18Line26Spacing25Style = TextStyle(
        fontSize = 18.sp, fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic, fontFamily = SzTextStyles.secondaryStyles, letterSpacing = 0.25.sp,
        lineHeight = 26.sp,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Bold italic secondary 24.sp, the largest secondary size without a line height;
     * secondarySize24Spacing0SecondStyle holds the same arguments.
     */
    private val secondarySize24Spacing0Style = TextStyle(
        fontSize = 24.sp, fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic, fontFamily = SzTextStyles.secondaryStyles, letterSpacing = 0.0.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Spacing30 maps to 0.3.sp; the only other 0.3.sp entries are the primarySize15Line19Spacing30
     * variants.
     */
    private val primarySize14Spacing30Style = TextStyle(
        fontSize = 14.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.3.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * 20.sp Normal at 0.15.sp, which the name writes as Spacing15;
     * primarySize20Spacing15SecondStyle repeats it exactly.
     */
    private val primarySize20Spacing15Style = TextStyle(
        fontSize = 20.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.15.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * A second instance with the arguments of secondarySize24Spacing0Style. Editing one does not
     * change the other, so both must be edited together if they are meant to match.
     */
    private val secondarySize24Spacing0SecondStyle = TextStyle(
        fontSize = 24.sp, fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic, fontFamily = SzTextStyles.secondaryStyles, letterSpacing = 0.0.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * 18.sp Normal at 0.15.sp; primarySize18Line22Spacing15SecondStyle adds a 22.sp line height to
     * the same size, weight and spacing.
     */
    private val primarySize18Spacing15Style = TextStyle(
        fontSize = 18.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.15.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * 14.sp Normal with 0.1.sp spacing, shown as Spacing10; primarySize14Spacing10SecondStyle
     * passes the same arguments.
     */
    private val primarySize14Spacing10Style = TextStyle(
        fontSize = 14.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.1.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * 1.5.sp is the widest spacing in the catalog and reads as Spacing150 in the name.
     */
    private val primarySize14Spacing150Style = TextStyle(
        fontSize = 14.sp, fontWeight = FontWeight.Medium, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 1.5.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * 12.sp Normal with 0.5.sp spacing. The same 0.5.sp also appears at 10.sp, 15.sp and 16.sp and
     * in the tertiary 21.sp entry.
     */
    private val primarySize12Spacing50Style = TextStyle(
        fontSize = 12.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.5.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Normal 14.sp at 1.0.sp. primarySize14Spacing100SecondStyle and
     * primarySize14Spacing100ThirdStyle both repeat these arguments, while the Line18 variants
     * switch to Medium.
     */
    private val primarySize14Spacing100Style = TextStyle(
        fontSize = 14.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 1.0.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Medium 16.sp at 1.0.sp. Across the Medium 16.sp entries the spacing takes the values 0.0,
     * 0.25, 0.5, 1.0 and 1.2.sp.
     */
    private val primarySize16Spacing100Style = TextStyle(
        fontSize = 16.sp, fontWeight = FontWeight.Medium, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 1.0.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Differs from primarySize16Spacing100Style only in using 0.5.sp spacing instead of 1.0.sp.
     */
    private val primarySize16Spacing50Style = TextStyle(
        fontSize = 16.sp, fontWeight = FontWeight.Medium, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.5.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Same 1.2.sp spacing as primarySize10Spacing120Style, but at 16.sp and Medium instead of
     * 10.sp and Light.
     */
    private val primarySize16Spacing120Style = TextStyle(
        fontSize = 16.sp, fontWeight = FontWeight.Medium, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 1.2.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Identical to primarySize14Spacing100Style, so primarySize14Spacing100Second() and
     * primarySize14Spacing100Third() give equal settings.
     */
    private val primarySize14Spacing100SecondStyle = TextStyle(
        fontSize = 14.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 1.0.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Medium 14.sp with 1.0.sp spacing inside an 18.sp line, a 4.sp gap; the Second entry that
     * follows copies it.
     */
    private val primarySize14Line18Spacing100Style = TextStyle(
        fontSize = 14.sp, fontWeight = FontWeight.Medium, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 1.0.sp,
        lineHeight = 18.sp,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Repeats primarySize14Line18Spacing100Style, so primarySize14Line18Spacing100() and
     * primarySize14Line18Spacing100Second() return two instances with equal arguments.
     */
    private val primarySize14Line18Spacing100SecondStyle = TextStyle(
        fontSize = 14.sp, fontWeight = FontWeight.Medium, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 1.0.sp,
        lineHeight = 18.sp,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * 18.sp in a 22.sp line at 0.15.sp. primarySize18Line22Spacing25Style shares the size and line
     * height but uses Normal weight and 0.25.sp.
     */
    private val primarySize18Line22Spacing15Style = TextStyle(
        fontSize = 18.sp, fontWeight = FontWeight.Medium, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.15.sp,
        lineHeight = 22.sp,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Normal 14.sp in an 18.sp line with no extra spacing; primarySize14Line22Spacing0Style is the
     * same except for its 22.sp line.
     */
    private val primarySize14Line18Spacing0Style = TextStyle(
        fontSize = 14.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.0.sp,
        lineHeight = 18.sp,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * The smallest lined entry: 10.sp text in a 14.sp line at 0.5.sp. The unlined
     * primarySize10Spacing50 pair keeps the same size, weight and spacing.
     */
    private val primarySize10Line14Spacing50Style = TextStyle(
        fontSize = 10.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.5.sp,
        lineHeight = 14.sp,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Passes LineBreak.Paragraph where most entries pass LineBreak.Simple. The name does not record this, so check
     * that argument before treating two similarly named styles as equal.
     */
    private val primarySize17Line25Spacing0Style = TextStyle(
        fontSize = 17.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.0.sp,
        lineHeight = 25.sp,
        lineBreak = LineBreak.Paragraph, hyphens = Hyphens.None
    )

    /**
     * Also passes LineBreak.Paragraph instead of LineBreak.Simple, like primarySize17Line25Spacing0Style.
     */
    private val primarySize19Line27Spacing25Style = TextStyle(
        fontSize = 19.sp, fontWeight = FontWeight.Medium, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.25.sp,
        lineHeight = 27.sp,
        lineBreak = LineBreak.Paragraph, hyphens = Hyphens.None
    )

    /**
     * 16.sp Normal with no spacing and a 24.sp line, which is 1.5 times the font size. That 8.sp
     * gap is wider than the 4.sp gap of entries such as primarySize14Line18Spacing0Style.
     */
    private val primarySize16Line24Spacing0Style = TextStyle(
        fontSize = 16.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.0.sp,
        lineHeight = 24.sp,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * 22.sp Medium with no line height and no spacing; no other entry uses 22.sp as its font size.
     */
    private val primarySize22Spacing0Style = TextStyle(
        fontSize = 22.sp, fontWeight = FontWeight.Medium, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.0.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * 15.sp Normal at 0.0.sp with no line height; primarySize15Spacing0SecondStyle repeats it, and
     * primarySize15Line19Spacing0Style adds a 19.sp line.
     */
    private val primarySize15Spacing0Style = TextStyle(
        fontSize = 15.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.0.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * From here through primarySize15Line19Spacing40FourthStyle, the line break is
     * LineBreak.Heading instead of LineBreak.Simple. Names never
     * show which form a style uses.
     */
    private val primarySize23Line27Spacing20Style = TextStyle(
        fontSize = 23.sp, fontWeight = FontWeight.SemiBold, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.2.sp,
        lineHeight = 27.sp,
        lineBreak = LineBreak.Heading, hyphens = Hyphens.None
    )

    /**
     * Secondary entry in the LineBreak.Heading group that keeps FontStyle.Italic; the other secondary entries in this
     * group pass FontStyle.Normal.
     */
    private val secondarySize20Line32Spacing25Style = TextStyle(
        fontSize = 20.sp, fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic, fontFamily = SzTextStyles.secondaryStyles, letterSpacing = 0.25.sp,
        lineHeight = 32.sp,
        lineBreak = LineBreak.Heading, hyphens = Hyphens.None
    )

    /**
     * Medium secondary 17.sp in a 21.sp line with Heading line breaking;
     * primarySize17Line21Spacing20Style passes the same values with the primary family.
     */
    private val secondarySize17Line21Spacing20Style = TextStyle(
        fontSize = 17.sp, fontWeight = FontWeight.Medium, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.secondaryStyles, letterSpacing = 0.2.sp,
        lineHeight = 21.sp,
        lineBreak = LineBreak.Heading, hyphens = Hyphens.None
    )

    /**
     * Bold secondary 23.sp in a 27.sp line; primarySize23Line27Spacing20Style uses the same size,
     * line height and spacing, but SemiBold and the primary family.
     */
    private val secondarySize23Line27Spacing20Style = TextStyle(
        fontSize = 23.sp, fontWeight = FontWeight.Bold, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.secondaryStyles, letterSpacing = 0.2.sp,
        lineHeight = 27.sp,
        lineBreak = LineBreak.Heading, hyphens = Hyphens.None
    )

    /**
     * 27.sp is the largest font size in the catalog. This entry is Bold on the secondary family,
     * while the primary 27.sp entries are SemiBold with the same 31.sp line.
     */
    private val secondarySize27Line31Spacing20Style = TextStyle(
        fontSize = 27.sp, fontWeight = FontWeight.Bold, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.secondaryStyles, letterSpacing = 0.2.sp,
        lineHeight = 31.sp,
        lineBreak = LineBreak.Heading, hyphens = Hyphens.None
    )

    /**
     * Differs from secondarySize17Line21Spacing20Style only in FontWeight.Bold versus FontWeight.Medium.
     */
    private val secondarySize17Line21Spacing20SecondStyle = TextStyle(
        fontSize = 17.sp, fontWeight = FontWeight.Bold, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.secondaryStyles, letterSpacing = 0.2.sp,
        lineHeight = 21.sp,
        lineBreak = LineBreak.Heading, hyphens = Hyphens.None
    )

    /**
     * Same arguments as primarySize23Line27Spacing20Style, so both accessors return SemiBold 23.sp
     * text with Heading line breaking.
     */
    private val primarySize23Line27Spacing20SecondStyle = TextStyle(
        fontSize = 23.sp, fontWeight = FontWeight.SemiBold, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.2.sp,
        lineHeight = 27.sp,
        lineBreak = LineBreak.Heading, hyphens = Hyphens.None
    )

    /**
     * Primary Medium 17.sp in a 21.sp line with Heading breaking;
     * primarySize17Line21Spacing20SecondStyle repeats it.
     */
    private val primarySize17Line21Spacing20Style = TextStyle(
        fontSize = 17.sp, fontWeight = FontWeight.Medium, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.2.sp,
        lineHeight = 21.sp,
        lineBreak = LineBreak.Heading, hyphens = Hyphens.None
    )

    /**
     * One of three entries in the LineBreak.Heading group with no line height.
     * It differs from primarySize18Spacing0SecondStyle in both FontWeight.Medium and the line break.
     */
    private val primarySize18Spacing0Style = TextStyle(
        fontSize = 18.sp, fontWeight = FontWeight.Medium, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.0.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Heading, hyphens = Hyphens.None
    )

    /**
     * SemiBold 27.sp in a 31.sp line at 0.2.sp with Heading breaking;
     * primarySize27Line31Spacing20SecondStyle copies it.
     */
    private val primarySize27Line31Spacing20Style = TextStyle(
        fontSize = 27.sp, fontWeight = FontWeight.SemiBold, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.2.sp,
        lineHeight = 31.sp,
        lineBreak = LineBreak.Heading, hyphens = Hyphens.None
    )

    /**
     * Differs from secondarySize18Spacing0SecondStyle only in the line break, so the two
     * accessors return visibly different styles despite matching names.
     */
    private val secondarySize18Spacing0Style = TextStyle(
        fontSize = 18.sp, fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic, fontFamily = SzTextStyles.secondaryStyles, letterSpacing = 0.0.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Heading, hyphens = Hyphens.None
    )

    /**
     * Duplicate of primarySize27Line31Spacing20Style, so primarySize27Line31Spacing20() and
     * primarySize27Line31Spacing20Second() differ only in instance identity.
     */
    private val primarySize27Line31Spacing20SecondStyle = TextStyle(
        fontSize = 27.sp, fontWeight = FontWeight.SemiBold, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.2.sp,
        lineHeight = 31.sp,
        lineBreak = LineBreak.Heading, hyphens = Hyphens.None
    )

    /**
     * Duplicate of primarySize17Line21Spacing20Style, served through
     * primarySize17Line21Spacing20Second().
     */
    private val primarySize17Line21Spacing20SecondStyle = TextStyle(
        fontSize = 17.sp, fontWeight = FontWeight.Medium, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.2.sp,
        lineHeight = 21.sp,
        lineBreak = LineBreak.Heading, hyphens = Hyphens.None
    )

    /**
     * Medium 15.sp in a 19.sp line at 0.3.sp with Heading breaking;
     * primarySize15Line19Spacing40Style changes only the spacing, to 0.4.sp.
     */
    private val primarySize15Line19Spacing30Style = TextStyle(
        fontSize = 15.sp, fontWeight = FontWeight.Medium, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.3.sp,
        lineHeight = 19.sp,
        lineBreak = LineBreak.Heading, hyphens = Hyphens.None
    )

    /**
     * Medium 15.sp, 19.sp line, 0.4.sp, Heading breaking; primarySize15Line19Spacing40ThirdStyle
     * passes the same arguments.
     */
    private val primarySize15Line19Spacing40Style = TextStyle(
        fontSize = 15.sp, fontWeight = FontWeight.Medium, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.4.sp,
        lineHeight = 19.sp,
        lineBreak = LineBreak.Heading, hyphens = Hyphens.None
    )

    /**
     * Differs from primarySize15Line19Spacing40Style only in FontWeight.Normal versus FontWeight.Medium.
     */
    private val primarySize15Line19Spacing40SecondStyle = TextStyle(
        fontSize = 15.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.4.sp,
        lineHeight = 19.sp,
        lineBreak = LineBreak.Heading, hyphens = Hyphens.None
    )

    /**
     * Repeats primarySize15Line19Spacing40Style, so the plain and Third accessors agree, while the
     * Second and Fourth accessors return Normal weight.
     */
    private val primarySize15Line19Spacing40ThirdStyle = TextStyle(
        fontSize = 15.sp, fontWeight = FontWeight.Medium, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.4.sp,
        lineHeight = 19.sp,
        lineBreak = LineBreak.Heading, hyphens = Hyphens.None
    )

    /**
     * Third LineBreak.Heading entry without a line height, like
     * primarySize18Spacing0Style and secondarySize18Spacing0Style.
     */
    private val primarySize15Spacing25Style = TextStyle(
        fontSize = 15.sp, fontWeight = FontWeight.Medium, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.25.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Heading, hyphens = Hyphens.None
    )

    /**
     * Same arguments as primarySize15Line19Spacing40SecondStyle; weight is the only difference
     * from the plain and Third entries, which are Medium.
     */
    private val primarySize15Line19Spacing40FourthStyle = TextStyle(
        fontSize = 15.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.4.sp,
        lineHeight = 19.sp,
        lineBreak = LineBreak.Heading, hyphens = Hyphens.None
    )

    /**
     * Same arguments as primarySize12Spacing100Style. The line break is back to LineBreak.Simple from
     * here on.
     */
    private val primarySize12Spacing100SecondStyle = TextStyle(
        fontSize = 12.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 1.0.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * 17.sp Normal with no spacing and no line height; primarySize17Line25Spacing0Style keeps
     * size, weight and spacing but adds a 25.sp line and LineBreak.Paragraph.
     */
    private val primarySize17Spacing0Style = TextStyle(
        fontSize = 17.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.0.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * 15.sp Normal at 0.5.sp; compared with primarySize15Spacing0Style, the only change is the
     * spacing.
     */
    private val primarySize15Spacing50Style = TextStyle(
        fontSize = 15.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.5.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Identical to primarySize17Spacing0Style; primarySize17Spacing0() and
     * primarySize17Spacing0Second() each return their own stored instance.
     */
    private val primarySize17Spacing0SecondStyle = TextStyle(
        fontSize = 17.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.0.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * 20.sp Normal at 0.0.sp; primarySize20Spacing15Style and its Second copy differ from it only
     * in their 0.15.sp spacing.
     */
    private val primarySize20Spacing0Style = TextStyle(
        fontSize = 20.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.0.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Same arguments as primarySize14Spacing10Style: 14.sp Normal at 0.1.sp, the smallest nonzero
     * spacing in the catalog.
     */
    private val primarySize14Spacing10SecondStyle = TextStyle(
        fontSize = 14.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.1.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * 14.sp Normal at 0.15.sp; the next entry repeats it, and primarySize14Spacing10Style is the
     * same except for 0.1.sp.
     */
    private val primarySize14Spacing15Style = TextStyle(
        fontSize = 14.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.15.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Duplicate of primarySize14Spacing15Style, held as its own instance.
     */
    private val primarySize14Spacing15SecondStyle = TextStyle(
        fontSize = 14.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.15.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Third copy of the Normal 14.sp, 1.0.sp arguments first used by primarySize14Spacing100Style;
     * returned by primarySize14Spacing100Third().
     */
    private val primarySize14Spacing100ThirdStyle = TextStyle(
        fontSize = 14.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 1.0.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * 15.sp Normal in a 19.sp line with no spacing and LineBreak.Simple; the Heading 15.sp lined
     * entries use 0.3.sp or 0.4.sp instead.
     */
    private val primarySize15Line19Spacing0Style = TextStyle(
        fontSize = 15.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.0.sp,
        lineHeight = 19.sp,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Secondary entry that passes FontStyle.Normal, FontWeight.Normal and LineBreak.Paragraph. It shares none of these with
     * secondarySize18Line26Spacing25Style.
     */
    private val secondarySize19Line31Spacing0Style = TextStyle(
        fontSize = 19.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.secondaryStyles, letterSpacing = 0.0.sp,
        lineHeight = 31.sp,
        lineBreak = LineBreak.Paragraph, hyphens = Hyphens.None
    )

    /**
     * 14.sp Normal with zero spacing and no line height; primarySize14Spacing0SecondStyle repeats
     * it, and primarySize14Line18Spacing0Style adds an 18.sp line.
     */
    private val primarySize14Spacing0Style = TextStyle(
        fontSize = 14.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.0.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Same arguments as secondarySize18Line26Spacing25Style: bold italic 18.sp in a 26.sp line, an
     * 8.sp gap rather than the 4.sp seen in most lined entries nearby.
     */
    private val secondarySize18Line26Spacing25SecondStyle = TextStyle(
        fontSize = 18.sp, fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic, fontFamily = SzTextStyles.secondaryStyles, letterSpacing = 0.25.sp,
        lineHeight = 26.sp,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Duplicate of primarySize15Spacing0Style, returned by primarySize15Spacing0Second().
     */
    private val primarySize15Spacing0SecondStyle = TextStyle(
        fontSize = 15.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.0.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Differs from secondarySize18Spacing0Style only in passing LineBreak.Simple instead of the
     * LineBreak.Heading form.
     */
    private val secondarySize18Spacing0SecondStyle = TextStyle(
        fontSize = 18.sp, fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic, fontFamily = SzTextStyles.secondaryStyles, letterSpacing = 0.0.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Differs from primarySize18Spacing0Style in both FontWeight.Normal and the line break.
     */
    private val primarySize18Spacing0SecondStyle = TextStyle(
        fontSize = 18.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.0.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Medium 16.sp at 0.25.sp with no line height; primarySize16Spacing50Style is the same except
     * for 0.5.sp spacing.
     */
    private val primarySize16Spacing25Style = TextStyle(
        fontSize = 16.sp, fontWeight = FontWeight.Medium, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.25.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Same arguments as primarySize18Spacing0SecondStyle, so primarySize18Spacing0Second() and
     * primarySize18Spacing0Third() return equal settings.
     */
    private val primarySize18Spacing0ThirdStyle = TextStyle(
        fontSize = 18.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.0.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Medium 21.sp in a 33.sp line, a 12.sp gap, with zero spacing; the Second entry repeats it.
     */
    private val primarySize21Line33Spacing0Style = TextStyle(
        fontSize = 21.sp, fontWeight = FontWeight.Medium, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.0.sp,
        lineHeight = 33.sp,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Duplicate of primarySize21Line33Spacing0Style, returned by
     * primarySize21Line33Spacing0Second().
     */
    private val primarySize21Line33Spacing0SecondStyle = TextStyle(
        fontSize = 21.sp, fontWeight = FontWeight.Medium, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.0.sp,
        lineHeight = 33.sp,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * 14.sp in a 22.sp line with zero spacing: 8.sp above the font size, compared with 4.sp for
     * primarySize14Line18Spacing0Style.
     */
    private val primarySize14Line22Spacing0Style = TextStyle(
        fontSize = 14.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.0.sp,
        lineHeight = 22.sp,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Differs from primarySize16Spacing25Style only in FontWeight.Normal versus FontWeight.Medium;
     * primarySize16Spacing25ThirdStyle repeats this entry.
     */
    private val primarySize16Spacing25SecondStyle = TextStyle(
        fontSize = 16.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.25.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Third field with the arguments of primarySize16Spacing25SecondStyle, so
     * primarySize16Spacing25Second() and primarySize16Spacing25Third() match, while
     * primarySize16Spacing25() does not.
     */
    private val primarySize16Spacing25ThirdStyle = TextStyle(
        fontSize = 16.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.25.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * 10.sp Normal at 0.5.sp with no line height; primarySize10Spacing50SecondStyle repeats it,
     * and primarySize10Spacing0Style drops the spacing to zero.
     */
    private val primarySize10Spacing50Style = TextStyle(
        fontSize = 10.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.5.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Duplicate of primarySize10Spacing50Style, returned by primarySize10Spacing50Second().
     */
    private val primarySize10Spacing50SecondStyle = TextStyle(
        fontSize = 10.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.5.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Same arguments as primarySize20Spacing15Style; primarySize20Spacing15Second() returns this
     * instance.
     */
    private val primarySize20Spacing15SecondStyle = TextStyle(
        fontSize = 20.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.15.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Same arguments as primarySize18Spacing15Style, served through
     * primarySize18Spacing15Second().
     */
    private val primarySize18Spacing15SecondStyle = TextStyle(
        fontSize = 18.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.15.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Normal 20.sp in a 24.sp line at 0.25.sp; primarySize20Line24Spacing20Style keeps the size
     * and line height but is SemiBold at 0.2.sp.
     */
    private val primarySize20Line24Spacing25Style = TextStyle(
        fontSize = 20.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.25.sp,
        lineHeight = 24.sp,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Normal 18.sp in a 22.sp line at 0.25.sp, the same 4.sp gap as
     * primarySize20Line24Spacing25Style.
     */
    private val primarySize18Line22Spacing25Style = TextStyle(
        fontSize = 18.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.25.sp,
        lineHeight = 22.sp,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Differs from primarySize18Line22Spacing15Style only in FontWeight.Normal versus FontWeight.Medium.
     */
    private val primarySize18Line22Spacing15SecondStyle = TextStyle(
        fontSize = 18.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.15.sp,
        lineHeight = 22.sp,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * 0.85.sp reads as Spacing85; only the two tertiary entries use
     * SzTextStyles.tertiaryStyles.
     */
    private val tertiarySize23Line27Spacing85Style = TextStyle(
        fontSize = 23.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.tertiaryStyles, letterSpacing = 0.85.sp,
        lineHeight = 27.sp,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Tertiary family, Medium 21.sp at 0.5.sp with no line height; the other tertiary entry is
     * Normal weight with a 27.sp line.
     */
    private val tertiarySize21Spacing50Style = TextStyle(
        fontSize = 21.sp, fontWeight = FontWeight.Medium, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.tertiaryStyles, letterSpacing = 0.5.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Differs from primarySize15Line19Spacing30Style only in passing LineBreak.Simple instead of the
     * LineBreak.Heading form.
     */
    private val primarySize15Line19Spacing30SecondStyle = TextStyle(
        fontSize = 15.sp, fontWeight = FontWeight.Medium, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.3.sp,
        lineHeight = 19.sp,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Differs from primarySize15Line19Spacing30SecondStyle only in FontWeight.Normal versus FontWeight.Medium.
     */
    private val primarySize15Line19Spacing30ThirdStyle = TextStyle(
        fontSize = 15.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.3.sp,
        lineHeight = 19.sp,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * 15.sp Normal at 1.0.sp, so the name again reads Spacing100. Here the spacing is one
     * fifteenth of the font size, against one twelfth for primarySize12Spacing100Style.
     */
    private val primarySize15Spacing100Style = TextStyle(
        fontSize = 15.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 1.0.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Duplicate of primarySize14Spacing0Style, returned by primarySize14Spacing0Second().
     */
    private val primarySize14Spacing0SecondStyle = TextStyle(
        fontSize = 14.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.0.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Differs from primarySize16Spacing0Style only in FontWeight.Medium versus FontWeight.Normal.
     */
    private val primarySize16Spacing0SecondStyle = TextStyle(
        fontSize = 16.sp, fontWeight = FontWeight.Medium, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.0.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Differs from primarySize14Spacing0Style only in FontWeight.Medium versus FontWeight.Normal.
     */
    private val primarySize14Spacing0ThirdStyle = TextStyle(
        fontSize = 14.sp, fontWeight = FontWeight.Medium, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.0.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Zero spacing at 10.sp and Normal weight; primarySize10Spacing120Style uses the same size but
     * is Light with 1.2.sp spacing.
     */
    private val primarySize10Spacing0Style = TextStyle(
        fontSize = 10.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, fontFamily = SzTextStyles.primaryStyles, letterSpacing = 0.0.sp,
        lineHeight = TextUnit.Unspecified,
        lineBreak = LineBreak.Simple, hyphens = Hyphens.None
    )

    /**
     * Returns the stored SemiBold 21.sp entry with its 25.sp line; no new TextStyle is built per
     * call.
     */
    override fun primarySize21Line25Spacing20(): TextStyle = primarySize21Line25Spacing20Style

    /**
     * Equal in arguments to primarySize14Line18Spacing100() but a different instance.
     */
    override fun primarySize14Line18Spacing100Second(): TextStyle = primarySize14Line18Spacing100SecondStyle

    /**
     * Returns bold italic 18.sp with LineBreak.Heading and no line height.
     */
    override fun secondarySize18Spacing0(): TextStyle = secondarySize18Spacing0Style

    /**
     * The only accessor whose style uses 22.sp.
     */
    override fun primarySize22Spacing0(): TextStyle = primarySize22Spacing0Style

    /**
     * Returns Medium weight, matching primarySize15Line19Spacing40().
     */
    override fun primarySize15Line19Spacing40Third(): TextStyle = primarySize15Line19Spacing40ThirdStyle

    override fun secondarySize17Line21Spacing20Second(): TextStyle = secondarySize17Line21Spacing20SecondStyle

    /**
     * Returns Medium weight at 0.25.sp; the Second and Third accessors return Normal weight.
     */
    override fun primarySize16Spacing25(): TextStyle = primarySize16Spacing25Style

    override fun primarySize14Spacing30(): TextStyle = primarySize14Spacing30Style

    /**
     * Medium 21.sp in a 33.sp line, equal in arguments to primarySize21Line33Spacing0Second().
     */
    override fun primarySize21Line33Spacing0(): TextStyle = primarySize21Line33Spacing0Style

    override fun secondarySize19Line31Spacing0(): TextStyle = secondarySize19Line31Spacing0Style

    /**
     * Equal to primarySize17Spacing0Second() in every argument.
     */
    override fun primarySize17Spacing0(): TextStyle = primarySize17Spacing0Style

    /**
     * A lined 15.sp style with LineBreak.Simple, unlike the Heading 15.sp lined entries.
     */
    override fun primarySize15Line19Spacing0(): TextStyle = primarySize15Line19Spacing0Style

    /**
     * Same settings as primarySize12Spacing100Second().
     */
    override fun primarySize12Spacing100(): TextStyle = primarySize12Spacing100Style

    /**
     * Same settings as primarySize15Spacing0Second().
     */
    override fun primarySize15Spacing0(): TextStyle = primarySize15Spacing0Style

    /**
     * Same settings as primarySize27Line31Spacing20Second(); both use LineBreak.Heading.
     */
    override fun primarySize27Line31Spacing20(): TextStyle = primarySize27Line31Spacing20Style

    override fun primarySize15Spacing25(): TextStyle = primarySize15Spacing25Style

    /**
     * Normal weight and LineBreak.Simple, matching primarySize18Spacing0Third().
     */
    override fun primarySize18Spacing0Second(): TextStyle = primarySize18Spacing0SecondStyle

    /**
     * Same settings as primarySize20Line24Spacing20().
     */
    override fun primarySize20Line24Spacing20Second(): TextStyle = primarySize20Line24Spacing20SecondStyle

    /**
     * Bold italic secondary 24.sp with no line height.
     */
    override fun secondarySize24Spacing0(): TextStyle = secondarySize24Spacing0Style

    override fun primarySize10Spacing120(): TextStyle = primarySize10Spacing120Style

    /**
     * Returns the same settings as primarySize14Spacing100Third().
     */
    override fun primarySize14Spacing100Second(): TextStyle = primarySize14Spacing100SecondStyle

    override fun primarySize14Spacing100Third(): TextStyle = primarySize14Spacing100ThirdStyle

    /**
     * Normal 18.sp at 0.15.sp with no line height.
     */
    override fun primarySize18Spacing15Second(): TextStyle = primarySize18Spacing15SecondStyle

    /**
     * Same settings as primarySize14Spacing0().
     */
    override fun primarySize14Spacing0Second(): TextStyle = primarySize14Spacing0SecondStyle

    /**
     * Returns 10.sp text in a 14.sp line.
     */
    override fun primarySize10Line14Spacing50(): TextStyle = primarySize10Line14Spacing50Style

    override fun primarySize12Spacing40(): TextStyle = primarySize12Spacing40Style

    /**
     * Heading line break, equal in arguments to primarySize17Line21Spacing20Second().
     */
    override fun primarySize17Line21Spacing20(): TextStyle = primarySize17Line21Spacing20Style

    override fun primarySize15Spacing50(): TextStyle = primarySize15Spacing50Style

    override fun primarySize20Line24Spacing20(): TextStyle = primarySize20Line24Spacing20Style

    override fun primarySize12Spacing100Second(): TextStyle = primarySize12Spacing100SecondStyle

    /**
     * Medium 14.sp with 1.5.sp spacing.
     */
    override fun primarySize14Spacing150(): TextStyle = primarySize14Spacing150Style

    override fun primarySize16Spacing25Second(): TextStyle = primarySize16Spacing25SecondStyle

    override fun primarySize14Line18Spacing100(): TextStyle = primarySize14Line18Spacing100Style

    override fun primarySize12Spacing40Second(): TextStyle = primarySize12Spacing40SecondStyle

    /**
     * Normal weight and Heading line break, equal to primarySize15Line19Spacing40Second().
     */
    override fun primarySize15Line19Spacing40Fourth(): TextStyle = primarySize15Line19Spacing40FourthStyle

    /**
     * Equal to secondarySize18Line26Spacing25(); both pass LineBreak.Simple.
     */
    override fun secondarySize18Line26Spacing25Second(): TextStyle = secondarySize18Line26Spacing25SecondStyle

    /**
     * Medium 16.sp at 1.2.sp.
     */
    override fun primarySize16Spacing120(): TextStyle = primarySize16Spacing120Style

    override fun primarySize17Line21Spacing20Second(): TextStyle = primarySize17Line21Spacing20SecondStyle

    /**
     * Normal 20.sp at 0.15.sp with no line height.
     */
    override fun primarySize20Spacing15Second(): TextStyle = primarySize20Spacing15SecondStyle

    override fun primarySize21Line33Spacing0Second(): TextStyle = primarySize21Line33Spacing0SecondStyle

    /**
     * Normal 14.sp in an 18.sp line at zero spacing.
     */
    override fun primarySize14Line18Spacing0(): TextStyle = primarySize14Line18Spacing0Style

    override fun primarySize15Line19Spacing40(): TextStyle = primarySize15Line19Spacing40Style

    /**
     * Medium 14.sp at 0.2.sp.
     */
    override fun primarySize14Spacing20(): TextStyle = primarySize14Spacing20Style

    override fun secondarySize18Spacing0Second(): TextStyle = secondarySize18Spacing0SecondStyle

    /**
     * SemiBold 23.sp with Heading line break, same as primarySize23Line27Spacing20().
     */
    override fun primarySize23Line27Spacing20Second(): TextStyle = primarySize23Line27Spacing20SecondStyle

    override fun secondarySize18Line26Spacing25(): TextStyle = secondarySize18Line26Spacing25Style

    override fun primarySize18Spacing0Third(): TextStyle = primarySize18Spacing0ThirdStyle

    /**
     * Bold secondary 23.sp in a 27.sp line with Heading line break.
     */
    override fun secondarySize23Line27Spacing20(): TextStyle = secondarySize23Line27Spacing20Style

    /**
     * Returns 14.sp text in a 22.sp line.
     */
    override fun primarySize14Line22Spacing0(): TextStyle = primarySize14Line22Spacing0Style

    /**
     * Medium tertiary 21.sp at 0.5.sp.
     */
    override fun tertiarySize21Spacing50(): TextStyle = tertiarySize21Spacing50Style

    /**
     * Medium 14.sp at 0.4.sp.
     */
    override fun primarySize14Spacing40(): TextStyle = primarySize14Spacing40Style

    override fun primarySize17Spacing0Second(): TextStyle = primarySize17Spacing0SecondStyle

    /**
     * Normal 18.sp with a 22.sp line and 0.25.sp spacing.
     */
    override fun primarySize18Line22Spacing25(): TextStyle = primarySize18Line22Spacing25Style

    /**
     * Normal 16.sp with no line height.
     */
    override fun primarySize16Spacing0(): TextStyle = primarySize16Spacing0Style

    /**
     * Medium 18.sp with a 22.sp line and 0.15.sp spacing.
     */
    override fun primarySize18Line22Spacing15(): TextStyle = primarySize18Line22Spacing15Style

    override fun primarySize27Line31Spacing20Second(): TextStyle = primarySize27Line31Spacing20SecondStyle

    /**
     * Normal 20.sp at zero spacing.
     */
    override fun primarySize20Spacing0(): TextStyle = primarySize20Spacing0Style

    override fun primarySize16Spacing25Third(): TextStyle = primarySize16Spacing25ThirdStyle

    /**
     * Medium 16.sp at 0.5.sp.
     */
    override fun primarySize16Spacing50(): TextStyle = primarySize16Spacing50Style

    /**
     * Normal 12.sp at 0.5.sp.
     */
    override fun primarySize12Spacing50(): TextStyle = primarySize12Spacing50Style

    override fun primarySize23Line27Spacing20(): TextStyle = primarySize23Line27Spacing20Style

    override fun primarySize10Spacing50Second(): TextStyle = primarySize10Spacing50SecondStyle

    /**
     * Medium 19.sp in a 27.sp line with LineBreak.Paragraph.
     */
    override fun primarySize19Line27Spacing25(): TextStyle = primarySize19Line27Spacing25Style

    /**
     * Normal 17.sp in a 25.sp line with LineBreak.Paragraph.
     */
    override fun primarySize17Line25Spacing0(): TextStyle = primarySize17Line25Spacing0Style

    /**
     * Bold italic secondary 20.sp in a 32.sp line with Heading line break.
     */
    override fun secondarySize20Line32Spacing25(): TextStyle = secondarySize20Line32Spacing25Style

    override fun primarySize15Spacing0Second(): TextStyle = primarySize15Spacing0SecondStyle

    /**
     * Medium 21.sp without a line height.
     */
    override fun primarySize21Spacing20(): TextStyle = primarySize21Spacing20Style

    /**
     * Bold secondary 27.sp in a 31.sp line with Heading line break.
     */
    override fun secondarySize27Line31Spacing20(): TextStyle = secondarySize27Line31Spacing20Style

    /**
     * Normal 20.sp in a 24.sp line at 0.25.sp.
     */
    override fun primarySize20Line24Spacing25(): TextStyle = primarySize20Line24Spacing25Style

    override fun primarySize15Line19Spacing40Second(): TextStyle = primarySize15Line19Spacing40SecondStyle

    /**
     * Normal 14.sp at zero spacing with no line height.
     */
    override fun primarySize14Spacing0(): TextStyle = primarySize14Spacing0Style

    /**
     * Medium 14.sp in an 18.sp line at 0.4.sp.
     */
    override fun primarySize14Line18Spacing40(): TextStyle = primarySize14Line18Spacing40Style

    /**
     * Medium 15.sp with a 19.sp line, 0.3.sp spacing and Heading line break.
     */
    override fun primarySize15Line19Spacing30(): TextStyle = primarySize15Line19Spacing30Style

    /**
     * Normal tertiary 23.sp in a 27.sp line at 0.85.sp.
     */
    override fun tertiarySize23Line27Spacing85(): TextStyle = tertiarySize23Line27Spacing85Style

    /**
     * Medium 16.sp at 1.0.sp.
     */
    override fun primarySize16Spacing100(): TextStyle = primarySize16Spacing100Style

    /**
     * Same settings as primarySize10Spacing50Second().
     */
    override fun primarySize10Spacing50(): TextStyle = primarySize10Spacing50Style

    /**
     * Normal 16.sp in a 24.sp line.
     */
    override fun primarySize16Line24Spacing0(): TextStyle = primarySize16Line24Spacing0Style

    /**
     * Normal 15.sp at 1.0.sp.
     */
    override fun primarySize15Spacing100(): TextStyle = primarySize15Spacing100Style

    /**
     * Medium secondary 17.sp in a 21.sp line with Heading line break; it matches
     * primarySize17Line21Spacing20() in every argument except the family.
     */
    override fun secondarySize17Line21Spacing20(): TextStyle = secondarySize17Line21Spacing20Style
}
