package app.data

import b1.P_2
import g1.A_2
import g1.v_2
import m1.e_2
import m1.f_2
import o1.w_2
import theme.SzTextStyles

/**
 * Fixed set of text styles served through [EntryProvider].
 *
 * Each style is built with the positional constructor whose last two arguments are the
 * default mask and marker: 10485585 leaves the line height at its default, 10354513 sets it.
 */
object EntryCatalog : EntryProvider {
    /**
     * Every entry uses the same argument layout. The second argument holds the Size digits of the
     * name, the sixth the SzTextStyles set, and the eighth the Spacing value. The eighteenth holds
     * the Line value or 0L, and the mask is second to last. Name digits show spacing times 100, so
     * w_2.d(1.2) here reads as Spacing120 and w_2.d(0.25) elsewhere as Spacing25. A_2.b.c() is
     * used by this entry and no other.
     */
    private val primarySize10Spacing120Style = P_2(
        0L, w_2.f(10), A_2.b.c(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(1.2),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    /**
     * Line24 in the name matches w_2.f(24) in the eighteenth argument, which is why this entry
     * uses 10354513. The two masks differ by 10485585 - 10354513 = 131072, which is 1 shl 17, and
     * the line height sits at index 17. So 0L must stay paired with 10485585, and w_2.f(n) with
     * 10354513.
     */
    private val primarySize20Line24Spacing20Style = P_2(
        0L, w_2.f(20), A_2.b.a(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.2),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(24), null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10354513, null
    )

    /**
     * Built from the same arguments as primarySize20Line24Spacing20Style but held as a separate
     * instance, so editing one leaves the other and its accessor unchanged.
     */
    private val primarySize20Line24Spacing20SecondStyle = P_2(
        0L, w_2.f(20), A_2.b.a(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.2),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(24), null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10354513, null
    )

    private val primarySize14Line18Spacing40Style = P_2(
        0L, w_2.f(14), A_2.b.b(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.4),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(18), null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10354513, null
    )

    private val primarySize21Line25Spacing20Style = P_2(
        0L, w_2.f(21), A_2.b.a(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.2),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(25), null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10354513, null
    )

    private val primarySize12Spacing100Style = P_2(
        0L, w_2.f(12), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(1.0),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    private val primarySize12Spacing40Style = P_2(
        0L, w_2.f(12), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.4),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    private val primarySize14Spacing20Style = P_2(
        0L, w_2.f(14), A_2.b.b(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.2),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    private val primarySize14Spacing40Style = P_2(
        0L, w_2.f(14), A_2.b.b(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.4),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    /**
     * Differs from primarySize21Line25Spacing20Style in more than the missing line height: it also
     * passes A_2.b.b() where that entry passes A_2.b.a().
     */
    private val primarySize21Spacing20Style = P_2(
        0L, w_2.f(21), A_2.b.b(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.2),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    /**
     * Same arguments as primarySize12Spacing40Style, kept as its own instance.
     */
    private val primarySize12Spacing40SecondStyle = P_2(
        0L, w_2.f(12), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.4),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    private val primarySize16Spacing0Style = P_2(
        0L, w_2.f(16), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.0),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    /**
     * v_2.b.a() appears only in secondary entries, but not every secondary entry uses it. Some,
     * such as secondarySize17Line21Spacing20Style, pass v_2.b.b() like the primary ones.
     */
    private val secondarySize18Line26Spacing25Style = P_2(
        0L, w_2.f(18), A_2.b.d(), v_2.c(v_2.b.a()), null, SzTextStyles.secondaryStyles, null, w_2.d(0.25),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(26), null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10354513, null
    )

    private val secondarySize24Spacing0Style = P_2(
        0L, w_2.f(24), A_2.b.d(), v_2.c(v_2.b.a()), null, SzTextStyles.secondaryStyles, null, w_2.d(0.0),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    private val primarySize14Spacing30Style = P_2(
        0L, w_2.f(14), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.3),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    private val primarySize20Spacing15Style = P_2(
        0L, w_2.f(20), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.15),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    /**
     * Same arguments as secondarySize24Spacing0Style, kept as its own instance.
     */
    private val secondarySize24Spacing0SecondStyle = P_2(
        0L, w_2.f(24), A_2.b.d(), v_2.c(v_2.b.a()), null, SzTextStyles.secondaryStyles, null, w_2.d(0.0),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    private val primarySize18Spacing15Style = P_2(
        0L, w_2.f(18), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.15),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    private val primarySize14Spacing10Style = P_2(
        0L, w_2.f(14), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.1),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    /**
     * w_2.d(1.5) is the widest spacing in the catalog and reads as Spacing150 in the name.
     */
    private val primarySize14Spacing150Style = P_2(
        0L, w_2.f(14), A_2.b.b(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(1.5),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    private val primarySize12Spacing50Style = P_2(
        0L, w_2.f(12), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.5),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    private val primarySize14Spacing100Style = P_2(
        0L, w_2.f(14), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(1.0),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    private val primarySize16Spacing100Style = P_2(
        0L, w_2.f(16), A_2.b.b(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(1.0),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    private val primarySize16Spacing50Style = P_2(
        0L, w_2.f(16), A_2.b.b(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.5),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    private val primarySize16Spacing120Style = P_2(
        0L, w_2.f(16), A_2.b.b(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(1.2),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    /**
     * Same arguments as primarySize14Spacing100Style; primarySize14Spacing100ThirdStyle repeats
     * them a third time.
     */
    private val primarySize14Spacing100SecondStyle = P_2(
        0L, w_2.f(14), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(1.0),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    private val primarySize14Line18Spacing100Style = P_2(
        0L, w_2.f(14), A_2.b.b(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(1.0),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(18), null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10354513, null
    )

    /**
     * Same arguments as primarySize14Line18Spacing100Style, kept as its own instance.
     */
    private val primarySize14Line18Spacing100SecondStyle = P_2(
        0L, w_2.f(14), A_2.b.b(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(1.0),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(18), null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10354513, null
    )

    private val primarySize18Line22Spacing15Style = P_2(
        0L, w_2.f(18), A_2.b.b(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.15),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(22), null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10354513, null
    )

    private val primarySize14Line18Spacing0Style = P_2(
        0L, w_2.f(14), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.0),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(18), null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10354513, null
    )

    private val primarySize10Line14Spacing50Style = P_2(
        0L, w_2.f(10), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.5),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(14), null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10354513, null
    )

    /**
     * Passes f_2.b.b() where most entries pass f_2.b.d(). The name does not record this, so check
     * that argument before treating two similarly named styles as equal.
     */
    private val primarySize17Line25Spacing0Style = P_2(
        0L, w_2.f(17), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.0),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(25), null, null, null,
        f_2.b.b(), e_2.b.a(), null, 10354513, null
    )

    /**
     * Also passes f_2.b.b() instead of f_2.b.d(), like primarySize17Line25Spacing0Style.
     */
    private val primarySize19Line27Spacing25Style = P_2(
        0L, w_2.f(19), A_2.b.b(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.25),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(27), null, null, null,
        f_2.b.b(), e_2.b.a(), null, 10354513, null
    )

    private val primarySize16Line24Spacing0Style = P_2(
        0L, w_2.f(16), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.0),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(24), null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10354513, null
    )

    private val primarySize22Spacing0Style = P_2(
        0L, w_2.f(22), A_2.b.b(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.0),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    private val primarySize15Spacing0Style = P_2(
        0L, w_2.f(15), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.0),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    /**
     * From here through primarySize15Line19Spacing40FourthStyle, the twenty-second argument is
     * built with f_2.i(f_2.b.a(), f_2.b_2.a.b(), 0, 0, 6, null) instead of f_2.b.d(). Names never
     * show which form a style uses.
     */
    private val primarySize23Line27Spacing20Style = P_2(
        0L, w_2.f(23), A_2.b.a(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.2),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(27), null, null, null,
        f_2.i(f_2.b.a(), f_2.b_2.a.b(), 0, 0, 6, null), e_2.b.a(), null, 10354513, null
    )

    /**
     * Secondary entry in the f_2.i group that keeps v_2.b.a(); the other secondary entries in this
     * group pass v_2.b.b().
     */
    private val secondarySize20Line32Spacing25Style = P_2(
        0L, w_2.f(20), A_2.b.d(), v_2.c(v_2.b.a()), null, SzTextStyles.secondaryStyles, null, w_2.d(0.25),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(32), null, null, null,
        f_2.i(f_2.b.a(), f_2.b_2.a.b(), 0, 0, 6, null), e_2.b.a(), null, 10354513, null
    )

    private val secondarySize17Line21Spacing20Style = P_2(
        0L, w_2.f(17), A_2.b.b(), v_2.c(v_2.b.b()), null, SzTextStyles.secondaryStyles, null, w_2.d(0.2),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(21), null, null, null,
        f_2.i(f_2.b.a(), f_2.b_2.a.b(), 0, 0, 6, null), e_2.b.a(), null, 10354513, null
    )

    private val secondarySize23Line27Spacing20Style = P_2(
        0L, w_2.f(23), A_2.b.d(), v_2.c(v_2.b.b()), null, SzTextStyles.secondaryStyles, null, w_2.d(0.2),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(27), null, null, null,
        f_2.i(f_2.b.a(), f_2.b_2.a.b(), 0, 0, 6, null), e_2.b.a(), null, 10354513, null
    )

    private val secondarySize27Line31Spacing20Style = P_2(
        0L, w_2.f(27), A_2.b.d(), v_2.c(v_2.b.b()), null, SzTextStyles.secondaryStyles, null, w_2.d(0.2),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(31), null, null, null,
        f_2.i(f_2.b.a(), f_2.b_2.a.b(), 0, 0, 6, null), e_2.b.a(), null, 10354513, null
    )

    /**
     * Differs from secondarySize17Line21Spacing20Style only in A_2.b.d() versus A_2.b.b().
     */
    private val secondarySize17Line21Spacing20SecondStyle = P_2(
        0L, w_2.f(17), A_2.b.d(), v_2.c(v_2.b.b()), null, SzTextStyles.secondaryStyles, null, w_2.d(0.2),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(21), null, null, null,
        f_2.i(f_2.b.a(), f_2.b_2.a.b(), 0, 0, 6, null), e_2.b.a(), null, 10354513, null
    )

    /**
     * Same arguments as primarySize23Line27Spacing20Style, kept as its own instance.
     */
    private val primarySize23Line27Spacing20SecondStyle = P_2(
        0L, w_2.f(23), A_2.b.a(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.2),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(27), null, null, null,
        f_2.i(f_2.b.a(), f_2.b_2.a.b(), 0, 0, 6, null), e_2.b.a(), null, 10354513, null
    )

    private val primarySize17Line21Spacing20Style = P_2(
        0L, w_2.f(17), A_2.b.b(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.2),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(21), null, null, null,
        f_2.i(f_2.b.a(), f_2.b_2.a.b(), 0, 0, 6, null), e_2.b.a(), null, 10354513, null
    )

    /**
     * One of three entries in the f_2.i group with no line height, so it keeps 0L with 10485585.
     * It differs from primarySize18Spacing0SecondStyle in both A_2.b.b() and the f_2 argument.
     */
    private val primarySize18Spacing0Style = P_2(
        0L, w_2.f(18), A_2.b.b(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.0),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.i(f_2.b.a(), f_2.b_2.a.b(), 0, 0, 6, null), e_2.b.a(), null, 10485585, null
    )

    private val primarySize27Line31Spacing20Style = P_2(
        0L, w_2.f(27), A_2.b.a(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.2),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(31), null, null, null,
        f_2.i(f_2.b.a(), f_2.b_2.a.b(), 0, 0, 6, null), e_2.b.a(), null, 10354513, null
    )

    /**
     * Differs from secondarySize18Spacing0SecondStyle only in the f_2 argument, so the two
     * accessors return visibly different styles despite matching names.
     */
    private val secondarySize18Spacing0Style = P_2(
        0L, w_2.f(18), A_2.b.d(), v_2.c(v_2.b.a()), null, SzTextStyles.secondaryStyles, null, w_2.d(0.0),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.i(f_2.b.a(), f_2.b_2.a.b(), 0, 0, 6, null), e_2.b.a(), null, 10485585, null
    )

    /**
     * Same arguments as primarySize27Line31Spacing20Style, kept as its own instance.
     */
    private val primarySize27Line31Spacing20SecondStyle = P_2(
        0L, w_2.f(27), A_2.b.a(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.2),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(31), null, null, null,
        f_2.i(f_2.b.a(), f_2.b_2.a.b(), 0, 0, 6, null), e_2.b.a(), null, 10354513, null
    )

    /**
     * Same arguments as primarySize17Line21Spacing20Style, kept as its own instance.
     */
    private val primarySize17Line21Spacing20SecondStyle = P_2(
        0L, w_2.f(17), A_2.b.b(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.2),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(21), null, null, null,
        f_2.i(f_2.b.a(), f_2.b_2.a.b(), 0, 0, 6, null), e_2.b.a(), null, 10354513, null
    )

    private val primarySize15Line19Spacing30Style = P_2(
        0L, w_2.f(15), A_2.b.b(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.3),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(19), null, null, null,
        f_2.i(f_2.b.a(), f_2.b_2.a.b(), 0, 0, 6, null), e_2.b.a(), null, 10354513, null
    )

    private val primarySize15Line19Spacing40Style = P_2(
        0L, w_2.f(15), A_2.b.b(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.4),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(19), null, null, null,
        f_2.i(f_2.b.a(), f_2.b_2.a.b(), 0, 0, 6, null), e_2.b.a(), null, 10354513, null
    )

    /**
     * Differs from primarySize15Line19Spacing40Style only in A_2.b.e() versus A_2.b.b().
     */
    private val primarySize15Line19Spacing40SecondStyle = P_2(
        0L, w_2.f(15), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.4),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(19), null, null, null,
        f_2.i(f_2.b.a(), f_2.b_2.a.b(), 0, 0, 6, null), e_2.b.a(), null, 10354513, null
    )

    /**
     * Same arguments as primarySize15Line19Spacing40Style, kept as its own instance.
     */
    private val primarySize15Line19Spacing40ThirdStyle = P_2(
        0L, w_2.f(15), A_2.b.b(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.4),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(19), null, null, null,
        f_2.i(f_2.b.a(), f_2.b_2.a.b(), 0, 0, 6, null), e_2.b.a(), null, 10354513, null
    )

    /**
     * Third f_2.i entry without a line height, paired with 10485585 like
     * primarySize18Spacing0Style and secondarySize18Spacing0Style.
     */
    private val primarySize15Spacing25Style = P_2(
        0L, w_2.f(15), A_2.b.b(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.25),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.i(f_2.b.a(), f_2.b_2.a.b(), 0, 0, 6, null), e_2.b.a(), null, 10485585, null
    )

    /**
     * Same arguments as primarySize15Line19Spacing40SecondStyle, kept as its own instance.
     */
    private val primarySize15Line19Spacing40FourthStyle = P_2(
        0L, w_2.f(15), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.4),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(19), null, null, null,
        f_2.i(f_2.b.a(), f_2.b_2.a.b(), 0, 0, 6, null), e_2.b.a(), null, 10354513, null
    )

    /**
     * Same arguments as primarySize12Spacing100Style. The f_2 argument is back to f_2.b.d() from
     * here on.
     */
    private val primarySize12Spacing100SecondStyle = P_2(
        0L, w_2.f(12), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(1.0),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    private val primarySize17Spacing0Style = P_2(
        0L, w_2.f(17), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.0),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    private val primarySize15Spacing50Style = P_2(
        0L, w_2.f(15), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.5),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    /**
     * Same arguments as primarySize17Spacing0Style, kept as its own instance.
     */
    private val primarySize17Spacing0SecondStyle = P_2(
        0L, w_2.f(17), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.0),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    private val primarySize20Spacing0Style = P_2(
        0L, w_2.f(20), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.0),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    /**
     * Same arguments as primarySize14Spacing10Style, kept as its own instance.
     */
    private val primarySize14Spacing10SecondStyle = P_2(
        0L, w_2.f(14), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.1),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    private val primarySize14Spacing15Style = P_2(
        0L, w_2.f(14), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.15),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    /**
     * Same arguments as primarySize14Spacing15Style, kept as its own instance.
     */
    private val primarySize14Spacing15SecondStyle = P_2(
        0L, w_2.f(14), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.15),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    /**
     * Same arguments as primarySize14Spacing100Style and primarySize14Spacing100SecondStyle.
     */
    private val primarySize14Spacing100ThirdStyle = P_2(
        0L, w_2.f(14), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(1.0),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    private val primarySize15Line19Spacing0Style = P_2(
        0L, w_2.f(15), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.0),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(19), null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10354513, null
    )

    /**
     * Secondary entry that passes v_2.b.b(), A_2.b.e() and f_2.b.b(). It shares none of these with
     * secondarySize18Line26Spacing25Style.
     */
    private val secondarySize19Line31Spacing0Style = P_2(
        0L, w_2.f(19), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.secondaryStyles, null, w_2.d(0.0),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(31), null, null, null,
        f_2.b.b(), e_2.b.a(), null, 10354513, null
    )

    private val primarySize14Spacing0Style = P_2(
        0L, w_2.f(14), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.0),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    /**
     * Same arguments as secondarySize18Line26Spacing25Style, kept as its own instance.
     */
    private val secondarySize18Line26Spacing25SecondStyle = P_2(
        0L, w_2.f(18), A_2.b.d(), v_2.c(v_2.b.a()), null, SzTextStyles.secondaryStyles, null, w_2.d(0.25),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(26), null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10354513, null
    )

    /**
     * Same arguments as primarySize15Spacing0Style, kept as its own instance.
     */
    private val primarySize15Spacing0SecondStyle = P_2(
        0L, w_2.f(15), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.0),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    /**
     * Differs from secondarySize18Spacing0Style only in passing f_2.b.d() instead of the f_2.i
     * form.
     */
    private val secondarySize18Spacing0SecondStyle = P_2(
        0L, w_2.f(18), A_2.b.d(), v_2.c(v_2.b.a()), null, SzTextStyles.secondaryStyles, null, w_2.d(0.0),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    /**
     * Differs from primarySize18Spacing0Style in both A_2.b.e() and the f_2 argument.
     */
    private val primarySize18Spacing0SecondStyle = P_2(
        0L, w_2.f(18), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.0),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    private val primarySize16Spacing25Style = P_2(
        0L, w_2.f(16), A_2.b.b(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.25),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    /**
     * Same arguments as primarySize18Spacing0SecondStyle, kept as its own instance.
     */
    private val primarySize18Spacing0ThirdStyle = P_2(
        0L, w_2.f(18), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.0),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    private val primarySize21Line33Spacing0Style = P_2(
        0L, w_2.f(21), A_2.b.b(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.0),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(33), null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10354513, null
    )

    /**
     * Same arguments as primarySize21Line33Spacing0Style, kept as its own instance.
     */
    private val primarySize21Line33Spacing0SecondStyle = P_2(
        0L, w_2.f(21), A_2.b.b(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.0),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(33), null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10354513, null
    )

    private val primarySize14Line22Spacing0Style = P_2(
        0L, w_2.f(14), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.0),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(22), null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10354513, null
    )

    /**
     * Differs from primarySize16Spacing25Style only in A_2.b.e() versus A_2.b.b();
     * primarySize16Spacing25ThirdStyle repeats this entry.
     */
    private val primarySize16Spacing25SecondStyle = P_2(
        0L, w_2.f(16), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.25),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    private val primarySize16Spacing25ThirdStyle = P_2(
        0L, w_2.f(16), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.25),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    private val primarySize10Spacing50Style = P_2(
        0L, w_2.f(10), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.5),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    /**
     * Same arguments as primarySize10Spacing50Style, kept as its own instance.
     */
    private val primarySize10Spacing50SecondStyle = P_2(
        0L, w_2.f(10), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.5),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    /**
     * Same arguments as primarySize20Spacing15Style, kept as its own instance.
     */
    private val primarySize20Spacing15SecondStyle = P_2(
        0L, w_2.f(20), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.15),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    /**
     * Same arguments as primarySize18Spacing15Style, kept as its own instance.
     */
    private val primarySize18Spacing15SecondStyle = P_2(
        0L, w_2.f(18), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.15),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    private val primarySize20Line24Spacing25Style = P_2(
        0L, w_2.f(20), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.25),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(24), null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10354513, null
    )

    private val primarySize18Line22Spacing25Style = P_2(
        0L, w_2.f(18), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.25),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(22), null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10354513, null
    )

    /**
     * Differs from primarySize18Line22Spacing15Style only in A_2.b.e() versus A_2.b.b().
     */
    private val primarySize18Line22Spacing15SecondStyle = P_2(
        0L, w_2.f(18), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.15),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(22), null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10354513, null
    )

    /**
     * w_2.d(0.85) reads as Spacing85; only the two tertiary entries use
     * SzTextStyles.tertiaryStyles.
     */
    private val tertiarySize23Line27Spacing85Style = P_2(
        0L, w_2.f(23), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.tertiaryStyles, null, w_2.d(0.85),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(27), null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10354513, null
    )

    private val tertiarySize21Spacing50Style = P_2(
        0L, w_2.f(21), A_2.b.b(), v_2.c(v_2.b.b()), null, SzTextStyles.tertiaryStyles, null, w_2.d(0.5),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    /**
     * Differs from primarySize15Line19Spacing30Style only in passing f_2.b.d() instead of the
     * f_2.i form.
     */
    private val primarySize15Line19Spacing30SecondStyle = P_2(
        0L, w_2.f(15), A_2.b.b(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.3),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(19), null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10354513, null
    )

    /**
     * Differs from primarySize15Line19Spacing30SecondStyle only in A_2.b.e() versus A_2.b.b().
     */
    private val primarySize15Line19Spacing30ThirdStyle = P_2(
        0L, w_2.f(15), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.3),
        null, null, null, 0L, null, null, null, 0, 0, w_2.f(19), null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10354513, null
    )

    private val primarySize15Spacing100Style = P_2(
        0L, w_2.f(15), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(1.0),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    /**
     * Same arguments as primarySize14Spacing0Style, kept as its own instance.
     */
    private val primarySize14Spacing0SecondStyle = P_2(
        0L, w_2.f(14), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.0),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    /**
     * Differs from primarySize16Spacing0Style only in A_2.b.b() versus A_2.b.e().
     */
    private val primarySize16Spacing0SecondStyle = P_2(
        0L, w_2.f(16), A_2.b.b(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.0),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    /**
     * Differs from primarySize14Spacing0Style only in A_2.b.b() versus A_2.b.e().
     */
    private val primarySize14Spacing0ThirdStyle = P_2(
        0L, w_2.f(14), A_2.b.b(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.0),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    private val primarySize10Spacing0Style = P_2(
        0L, w_2.f(10), A_2.b.e(), v_2.c(v_2.b.b()), null, SzTextStyles.primaryStyles, null, w_2.d(0.0),
        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
        f_2.b.d(), e_2.b.a(), null, 10485585, null
    )

    /**
     * Every style above is built once, when EntryCatalog is first used. Each accessor then returns
     * that same instance on every call, in an order that does not follow the declarations.
     */
    override fun primarySize21Line25Spacing20(): P_2 = primarySize21Line25Spacing20Style

    override fun primarySize14Line18Spacing100Second(): P_2 = primarySize14Line18Spacing100SecondStyle

    override fun secondarySize18Spacing0(): P_2 = secondarySize18Spacing0Style

    override fun primarySize22Spacing0(): P_2 = primarySize22Spacing0Style

    override fun primarySize15Line19Spacing40Third(): P_2 = primarySize15Line19Spacing40ThirdStyle

    override fun secondarySize17Line21Spacing20Second(): P_2 = secondarySize17Line21Spacing20SecondStyle

    override fun primarySize16Spacing25(): P_2 = primarySize16Spacing25Style

    override fun primarySize14Spacing30(): P_2 = primarySize14Spacing30Style

    override fun primarySize21Line33Spacing0(): P_2 = primarySize21Line33Spacing0Style

    override fun secondarySize19Line31Spacing0(): P_2 = secondarySize19Line31Spacing0Style

    override fun primarySize17Spacing0(): P_2 = primarySize17Spacing0Style

    override fun primarySize15Line19Spacing0(): P_2 = primarySize15Line19Spacing0Style

    override fun primarySize12Spacing100(): P_2 = primarySize12Spacing100Style

    override fun primarySize15Spacing0(): P_2 = primarySize15Spacing0Style

    override fun primarySize27Line31Spacing20(): P_2 = primarySize27Line31Spacing20Style

    override fun primarySize15Spacing25(): P_2 = primarySize15Spacing25Style

    override fun primarySize18Spacing0Second(): P_2 = primarySize18Spacing0SecondStyle

    override fun primarySize20Line24Spacing20Second(): P_2 = primarySize20Line24Spacing20SecondStyle

    override fun secondarySize24Spacing0(): P_2 = secondarySize24Spacing0Style

    override fun primarySize10Spacing120(): P_2 = primarySize10Spacing120Style

    override fun primarySize14Spacing100Second(): P_2 = primarySize14Spacing100SecondStyle

    override fun primarySize14Spacing100Third(): P_2 = primarySize14Spacing100ThirdStyle

    override fun primarySize18Spacing15Second(): P_2 = primarySize18Spacing15SecondStyle

    override fun primarySize14Spacing0Second(): P_2 = primarySize14Spacing0SecondStyle

    override fun primarySize10Line14Spacing50(): P_2 = primarySize10Line14Spacing50Style

    override fun primarySize12Spacing40(): P_2 = primarySize12Spacing40Style

    override fun primarySize17Line21Spacing20(): P_2 = primarySize17Line21Spacing20Style

    override fun primarySize15Spacing50(): P_2 = primarySize15Spacing50Style

    override fun primarySize20Line24Spacing20(): P_2 = primarySize20Line24Spacing20Style

    override fun primarySize12Spacing100Second(): P_2 = primarySize12Spacing100SecondStyle

    override fun primarySize14Spacing150(): P_2 = primarySize14Spacing150Style

    override fun primarySize16Spacing25Second(): P_2 = primarySize16Spacing25SecondStyle

    override fun primarySize14Line18Spacing100(): P_2 = primarySize14Line18Spacing100Style

    override fun primarySize12Spacing40Second(): P_2 = primarySize12Spacing40SecondStyle

    override fun primarySize15Line19Spacing40Fourth(): P_2 = primarySize15Line19Spacing40FourthStyle

    override fun secondarySize18Line26Spacing25Second(): P_2 = secondarySize18Line26Spacing25SecondStyle

    override fun primarySize16Spacing120(): P_2 = primarySize16Spacing120Style

    override fun primarySize17Line21Spacing20Second(): P_2 = primarySize17Line21Spacing20SecondStyle

    override fun primarySize20Spacing15Second(): P_2 = primarySize20Spacing15SecondStyle

    override fun primarySize21Line33Spacing0Second(): P_2 = primarySize21Line33Spacing0SecondStyle

    override fun primarySize14Line18Spacing0(): P_2 = primarySize14Line18Spacing0Style

    override fun primarySize15Line19Spacing40(): P_2 = primarySize15Line19Spacing40Style

    override fun primarySize14Spacing20(): P_2 = primarySize14Spacing20Style

    override fun secondarySize18Spacing0Second(): P_2 = secondarySize18Spacing0SecondStyle

    override fun primarySize23Line27Spacing20Second(): P_2 = primarySize23Line27Spacing20SecondStyle

    override fun secondarySize18Line26Spacing25(): P_2 = secondarySize18Line26Spacing25Style

    override fun primarySize18Spacing0Third(): P_2 = primarySize18Spacing0ThirdStyle

    override fun secondarySize23Line27Spacing20(): P_2 = secondarySize23Line27Spacing20Style

    override fun primarySize14Line22Spacing0(): P_2 = primarySize14Line22Spacing0Style

    override fun tertiarySize21Spacing50(): P_2 = tertiarySize21Spacing50Style

    override fun primarySize14Spacing40(): P_2 = primarySize14Spacing40Style

    override fun primarySize17Spacing0Second(): P_2 = primarySize17Spacing0SecondStyle

    override fun primarySize18Line22Spacing25(): P_2 = primarySize18Line22Spacing25Style

    override fun primarySize16Spacing0(): P_2 = primarySize16Spacing0Style

    override fun primarySize18Line22Spacing15(): P_2 = primarySize18Line22Spacing15Style

    override fun primarySize27Line31Spacing20Second(): P_2 = primarySize27Line31Spacing20SecondStyle

    override fun primarySize20Spacing0(): P_2 = primarySize20Spacing0Style

    override fun primarySize16Spacing25Third(): P_2 = primarySize16Spacing25ThirdStyle

    override fun primarySize16Spacing50(): P_2 = primarySize16Spacing50Style

    override fun primarySize12Spacing50(): P_2 = primarySize12Spacing50Style

    override fun primarySize23Line27Spacing20(): P_2 = primarySize23Line27Spacing20Style

    override fun primarySize10Spacing50Second(): P_2 = primarySize10Spacing50SecondStyle

    override fun primarySize19Line27Spacing25(): P_2 = primarySize19Line27Spacing25Style

    override fun primarySize17Line25Spacing0(): P_2 = primarySize17Line25Spacing0Style

    override fun secondarySize20Line32Spacing25(): P_2 = secondarySize20Line32Spacing25Style

    override fun primarySize15Spacing0Second(): P_2 = primarySize15Spacing0SecondStyle

    override fun primarySize21Spacing20(): P_2 = primarySize21Spacing20Style

    override fun secondarySize27Line31Spacing20(): P_2 = secondarySize27Line31Spacing20Style

    override fun primarySize20Line24Spacing25(): P_2 = primarySize20Line24Spacing25Style

    override fun primarySize15Line19Spacing40Second(): P_2 = primarySize15Line19Spacing40SecondStyle

    override fun primarySize14Spacing0(): P_2 = primarySize14Spacing0Style

    override fun primarySize14Line18Spacing40(): P_2 = primarySize14Line18Spacing40Style

    override fun primarySize15Line19Spacing30(): P_2 = primarySize15Line19Spacing30Style

    override fun tertiarySize23Line27Spacing85(): P_2 = tertiarySize23Line27Spacing85Style

    override fun primarySize16Spacing100(): P_2 = primarySize16Spacing100Style

    override fun primarySize10Spacing50(): P_2 = primarySize10Spacing50Style

    override fun primarySize16Line24Spacing0(): P_2 = primarySize16Line24Spacing0Style

    override fun primarySize15Spacing100(): P_2 = primarySize15Spacing100Style

    override fun secondarySize17Line21Spacing20(): P_2 = secondarySize17Line21Spacing20Style
}
