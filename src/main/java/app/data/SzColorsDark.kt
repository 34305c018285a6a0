/*
 * Supplies one concrete ColorScheme as a singleton. It holds a private palette of Color fields,
 * each made once by ColorCodec.fromArgb from a Long, and one override per interface slot that
 * returns a single palette entry. A colour lookup goes from a role getter in ColorScheme, to a
 * slot getter here, to a palette field, with no work at read time beyond those calls. The palette
 * fields are assigned in declaration order when the object is first initialized; the slot getters
 * have no backing fields, so only the palette initializers run at that point. The mapping is not
 * positional: colorSlot1 reads palette83 and colorSlot2 reads palette120, so a palette number says
 * nothing about the slot it serves.
 */
package app.data

import androidx.compose.ui.graphics.Color
import graphics.ColorCodec

/**
 * A data object has a single instance, a toString that returns its name and equality that matches
 * only this object, so it can be passed and compared as a scheme value. It overrides the slots
 * alone, so each role property keeps the default getter from ColorScheme.
 */
data object SzColorsDark : ColorScheme {
    // Color palette, built from ARGB values
    private val palette1 = ColorCodec.fromArgb(4280887610L)
    private val palette2 = ColorCodec.fromArgb(4281611341L)
    /**
     * palette3 passes the same Long as palette32, palette39, palette81, palette132 and palette133,
     * but each is its own field. Editing this one changes only colorSlot14, while colorSlot8, read
     * by many text roles, comes from palette133.
     */
    private val palette3 = ColorCodec.fromArgb(4294967295L)
    private val palette4 = ColorCodec.fromArgb(4294111987L)
    private val palette5 = ColorCodec.fromArgb(4285625215L)
    private val palette6 = ColorCodec.fromArgb(4290822598L)
    private val palette7 = ColorCodec.fromArgb(4285625215L)
    private val palette8 = ColorCodec.fromArgb(4290822598L)
    private val palette9 = ColorCodec.fromArgb(4294111987L)
    private val palette10 = ColorCodec.fromArgb(4285625215L)
    private val palette11 = ColorCodec.fromArgb(4285120952L)
    private val palette12 = ColorCodec.fromArgb(4294111987L)
    private val palette13 = ColorCodec.fromArgb(4294111987L)
    private val palette14 = ColorCodec.fromArgb(4294111987L)
    /**
     * Passes the same Long as palette131, which slot 12 and therefore screenBackground read. This
     * entry feeds only colorSlot38, so editing it leaves the screen background unchanged.
     */
    private val palette15 = ColorCodec.fromArgb(4278190080L)
    private val palette16 = ColorCodec.fromArgb(4285120952L)
    private val palette17 = ColorCodec.fromArgb(4285120952L)
    private val palette18 = ColorCodec.fromArgb(4285625215L)
    private val palette19 = ColorCodec.fromArgb(4285625215L)
    private val palette20 = ColorCodec.fromArgb(4290822598L)
    private val palette21 = ColorCodec.fromArgb(4290822598L)
    private val palette22 = ColorCodec.fromArgb(4290822598L)
    private val palette23 = ColorCodec.fromArgb(4285625215L)
    private val palette24 = ColorCodec.fromArgb(4280887610L)
    private val palette25 = ColorCodec.fromArgb(4294111987L)
    private val palette26 = ColorCodec.fromArgb(4281611341L)
    private val palette27 = ColorCodec.fromArgb(4290822598L)
    private val palette28 = ColorCodec.fromArgb(4292927715L)
    private val palette29 = ColorCodec.fromArgb(4289912793L)
    private val palette30 = ColorCodec.fromArgb(4278190080L)
    private val palette31 = ColorCodec.fromArgb(4280887610L)
    private val palette32 = ColorCodec.fromArgb(4294967295L)
    private val palette33 = ColorCodec.fromArgb(4278190080L)
    private val palette34 = ColorCodec.fromArgb(4278190080L)
    private val palette35 = ColorCodec.fromArgb(4280887610L)
    private val palette36 = ColorCodec.fromArgb(4280887610L)
    private val palette37 = ColorCodec.fromArgb(4280887610L)
    private val palette38 = ColorCodec.fromArgb(4280887610L)
    private val palette39 = ColorCodec.fromArgb(4294967295L)
    private val palette40 = ColorCodec.fromArgb(4278190080L)
    private val palette41 = ColorCodec.fromArgb(4280887610L)
    private val palette42 = ColorCodec.fromArgb(4278190080L)
    private val palette43 = ColorCodec.fromArgb(4278190080L)
    private val palette44 = ColorCodec.fromArgb(4278190080L)
    private val palette45 = ColorCodec.fromArgb(4285625215L)
    /**
     * Read by colorSlot46 and therefore by background, overlay, snackbarBackground and the other
     * roles on that slot.
     */
    private val palette46 = ColorCodec.fromArgb(4280887610L)
    private val palette47 = ColorCodec.fromArgb(4280887610L)
    private val palette48 = ColorCodec.fromArgb(4285120952L)
    /**
     * Read by colorSlot83, the slot behind title, icon, progressIndicator and other content roles.
     * palette29 passes the same Long and feeds colorSlot88 instead.
     */
    private val palette49 = ColorCodec.fromArgb(4289912793L)
    private val palette50 = ColorCodec.fromArgb(4290822598L)
    private val palette51 = ColorCodec.fromArgb(4285625215L)
    /**
     * Read by colorSlot5, and so by bodyText, onSurface and textPrimary.
     */
    private val palette52 = ColorCodec.fromArgb(4290822598L)
    private val palette53 = ColorCodec.fromArgb(4290822598L)
    private val palette54 = ColorCodec.fromArgb(4290822598L)
    private val palette55 = ColorCodec.fromArgb(4292927715L)
    private val palette56 = ColorCodec.fromArgb(4280887610L)
    private val palette57 = ColorCodec.fromArgb(4290822598L)
    private val palette58 = ColorCodec.fromArgb(4290822598L)
    private val palette59 = ColorCodec.fromArgb(4280887610L)
    private val palette60 = ColorCodec.fromArgb(4290822598L)
    private val palette61 = ColorCodec.fromArgb(4280887610L)
    private val palette62 = ColorCodec.fromArgb(4280887610L)
    private val palette63 = ColorCodec.fromArgb(4292927715L)
    private val palette64 = ColorCodec.fromArgb(4292927715L)
    private val palette65 = ColorCodec.fromArgb(4290822598L)
    private val palette66 = ColorCodec.fromArgb(4290822598L)
    private val palette67 = ColorCodec.fromArgb(4290822598L)
    private val palette68 = ColorCodec.fromArgb(4292927715L)
    private val palette69 = ColorCodec.fromArgb(4292927715L)
    private val palette70 = ColorCodec.fromArgb(4290822598L)
    private val palette71 = ColorCodec.fromArgb(4290822598L)
    private val palette72 = ColorCodec.fromArgb(4285625215L)
    private val palette73 = ColorCodec.fromArgb(4290822598L)
    private val palette74 = ColorCodec.fromArgb(4290822598L)
    private val palette75 = ColorCodec.fromArgb(4285120952L)
    /**
     * The only entry with this Long. It feeds colorSlot51, which breakingNews and focusGroup read.
     */
    private val palette76 = ColorCodec.fromArgb(4281022065L)
    private val palette77 = ColorCodec.fromArgb(4290822598L)
    private val palette78 = ColorCodec.fromArgb(4290822598L)
    private val palette79 = ColorCodec.fromArgb(4290822598L)
    /**
     * Read by colorSlot6, which backs iconTint, text and textSecondary.
     */
    private val palette80 = ColorCodec.fromArgb(4292927715L)
    private val palette81 = ColorCodec.fromArgb(4294967295L)
    private val palette82 = ColorCodec.fromArgb(4290822598L)
    private val palette83 = ColorCodec.fromArgb(4285625215L)
    private val palette84 = ColorCodec.fromArgb(4290822598L)
    private val palette85 = ColorCodec.fromArgb(4290822598L)
    private val palette86 = ColorCodec.fromArgb(4285625215L)
    private val palette87 = ColorCodec.fromArgb(4290822598L)
    private val palette88 = ColorCodec.fromArgb(4290822598L)
    private val palette89 = ColorCodec.fromArgb(4285120952L)
    private val palette90 = ColorCodec.fromArgb(4285625215L)
    /**
     * The only entry with this Long. colorSlot21 reads it, so actionIconTint, iconPrimary,
     * logoTint and sliderThumb all take this value.
     */
    private val palette91 = ColorCodec.fromArgb(4292372584L)
    private val palette92 = ColorCodec.fromArgb(4292927715L)
    private val palette93 = ColorCodec.fromArgb(4290822598L)
    private val palette94 = ColorCodec.fromArgb(4285120952L)
    private val palette95 = ColorCodec.fromArgb(4285625215L)
    private val palette96 = ColorCodec.fromArgb(4285625215L)
    private val palette97 = ColorCodec.fromArgb(4278190080L)
    private val palette98 = ColorCodec.fromArgb(4285625215L)
    private val palette99 = ColorCodec.fromArgb(4290822598L)
    private val palette100 = ColorCodec.fromArgb(4292407276L)
    private val palette101 = ColorCodec.fromArgb(4278190080L)
    private val palette102 = ColorCodec.fromArgb(4280887610L)
    private val palette103 = ColorCodec.fromArgb(4280887610L)
    private val palette104 = ColorCodec.fromArgb(4280887610L)
    private val palette105 = ColorCodec.fromArgb(4290822598L)
    private val palette106 = ColorCodec.fromArgb(4285625215L)
    private val palette107 = ColorCodec.fromArgb(4285625215L)
    private val palette108 = ColorCodec.fromArgb(4278190080L)
    private val palette109 = ColorCodec.fromArgb(4289912793L)
    private val palette110 = ColorCodec.fromArgb(4280887610L)
    private val palette111 = ColorCodec.fromArgb(4292927715L)
    private val palette112 = ColorCodec.fromArgb(4292927715L)
    private val palette113 = ColorCodec.fromArgb(4290822598L)
    private val palette114 = ColorCodec.fromArgb(4285120952L)
    private val palette115 = ColorCodec.fromArgb(4280887610L)
    private val palette116 = ColorCodec.fromArgb(4280887610L)
    private val palette117 = ColorCodec.fromArgb(4280887610L)
    private val palette118 = ColorCodec.fromArgb(4290822598L)
    private val palette119 = ColorCodec.fromArgb(4290822598L)
    /**
     * Read by colorSlot2, and hence by accent, primary and the other roles on that slot.
     */
    private val palette120 = ColorCodec.fromArgb(4285120952L)
    private val palette121 = ColorCodec.fromArgb(4280887610L)
    private val palette122 = ColorCodec.fromArgb(4292927715L)
    private val palette123 = ColorCodec.fromArgb(4290822598L)
    private val palette124 = ColorCodec.fromArgb(4290822598L)
    private val palette125 = ColorCodec.fromArgb(4290822598L)
    private val palette126 = ColorCodec.fromArgb(4294241166L)
    private val palette127 = ColorCodec.fromArgb(4280887610L)
    private val palette128 = ColorCodec.fromArgb(4278190080L)
    private val palette129 = ColorCodec.fromArgb(4285625215L)
    private val palette130 = ColorCodec.fromArgb(4292927715L)
    /**
     * Read by colorSlot12, so screenBackground, navigationBarBackground and onPrimary all resolve
     * here.
     */
    private val palette131 = ColorCodec.fromArgb(4278190080L)
    private val palette132 = ColorCodec.fromArgb(4294967295L)
    /**
     * Read by colorSlot8, and so by onBackground, textBody and unselectedColor.
     */
    private val palette133 = ColorCodec.fromArgb(4294967295L)
    /**
     * The only entry with this Long. colorSlot73 reads it, giving brand and purpleColor their
     * value.
     */
    private val palette134 = ColorCodec.fromArgb(4278229392L)
    private val palette135 = ColorCodec.fromArgb(4285120952L)
    /**
     * Read by colorSlot15, which no role getter in ColorScheme uses, so this value reaches the
     * screen only where code reads colorSlot15 by name.
     */
    private val palette136 = ColorCodec.fromArgb(2785017856L)
    private val palette137 = ColorCodec.fromArgb(4280887610L)
    private val palette138 = ColorCodec.fromArgb(4290822598L)
    private val palette139 = ColorCodec.fromArgb(4294111987L)
    /**
     * Last palette entry, read by colorSlot87.
     */
    private val palette140 = ColorCodec.fromArgb(4278190080L)

    /**
     * Each override is a getter with no backing field that returns its palette entry on every
     * read. border, divider and the other roles on slot 1 therefore resolve to palette83, the
     * result of ColorCodec.fromArgb(4285625215L).
     */
    override val colorSlot1: Color get() = palette83
    /**
     * accent, primary and the other roles on slot 2 land on palette120. palette11, 16, 17, 48, 89
     * and 135 pass the same Long and are read by slots 89, 92, 90, 86, 7 and 22, but they are
     * distinct fields. Retuning the accent therefore means editing palette120 or repointing this
     * getter, and those other slots keep their value.
     */
    override val colorSlot2: Color get() = palette120
    /**
     * palette35 passes the same Long as many other entries, such as palette1 behind colorSlot67
     * and palette24 behind colorSlot25. They stay separate fields, so surface and dialogBackground
     * change only through palette35 or this getter.
     */
    override val colorSlot3: Color get() = palette35
    override val colorSlot4: Color get() = palette56
    /**
     * Points slot 5 at palette52. colorSlot10 reads palette79, built from the same Long, yet the
     * two slots can be changed apart.
     */
    override val colorSlot5: Color get() = palette52
    override val colorSlot6: Color get() = palette80
    override val colorSlot7: Color get() = palette89
    override val colorSlot8: Color get() = palette133
    override val colorSlot9: Color get() = palette14
    override val colorSlot10: Color get() = palette79
    override val colorSlot11: Color get() = palette78
    /**
     * palette131 passes the same Long as the entries behind colorSlot38, 57, 60, 87, 98 and 102,
     * each its own field.
     */
    override val colorSlot12: Color get() = palette131
    override val colorSlot13: Color get() = palette125
    override val colorSlot14: Color get() = palette3
    override val colorSlot15: Color get() = palette136
    override val colorSlot16: Color get() = palette102
    override val colorSlot17: Color get() = palette72
    override val colorSlot18: Color get() = palette85
    override val colorSlot19: Color get() = palette98
    override val colorSlot20: Color get() = palette25
    override val colorSlot21: Color get() = palette91
    override val colorSlot22: Color get() = palette135
    override val colorSlot23: Color get() = palette47
    override val colorSlot24: Color get() = palette116
    override val colorSlot25: Color get() = palette24
    override val colorSlot26: Color get() = palette99
    override val colorSlot27: Color get() = palette114
    override val colorSlot28: Color get() = palette51
    override val colorSlot29: Color get() = palette28
    override val colorSlot30: Color get() = palette81
    override val colorSlot31: Color get() = palette19
    override val colorSlot32: Color get() = palette130
    override val colorSlot33: Color get() = palette23
    override val colorSlot34: Color get() = palette71
    override val colorSlot35: Color get() = palette45
    override val colorSlot36: Color get() = palette41
    override val colorSlot37: Color get() = palette7
    override val colorSlot38: Color get() = palette15
    override val colorSlot39: Color get() = palette9
    override val colorSlot40: Color get() = palette77
    override val colorSlot41: Color get() = palette82
    override val colorSlot42: Color get() = palette86
    override val colorSlot43: Color get() = palette93
    override val colorSlot44: Color get() = palette27
    override val colorSlot45: Color get() = palette13
    /**
     * Slot 46 and slot 3 read palette26 and palette35, which pass two different Longs, so
     * background and surface are not tied together in this scheme.
     */
    override val colorSlot46: Color get() = palette26
    override val colorSlot47: Color get() = palette129
    override val colorSlot48: Color get() = palette50
    override val colorSlot49: Color get() = palette39
    override val colorSlot50: Color get() = palette55
    /**
     * Worked trace: breakingNews calls colorSlot51, which returns palette76, built from
     * 4281022065L.
     */
    override val colorSlot51: Color get() = palette76
    override val colorSlot52: Color get() = palette32
    override val colorSlot53: Color get() = palette18
    override val colorSlot54: Color get() = palette132
    override val colorSlot55: Color get() = palette117
    override val colorSlot56: Color get() = palette95
    override val colorSlot57: Color get() = palette34
    override val colorSlot58: Color get() = palette70
    override val colorSlot59: Color get() = palette63
    override val colorSlot60: Color get() = palette30
    override val colorSlot61: Color get() = palette59
    override val colorSlot62: Color get() = palette68
    override val colorSlot63: Color get() = palette90
    override val colorSlot64: Color get() = palette124
    override val colorSlot65: Color get() = palette121
    override val colorSlot66: Color get() = palette53
    override val colorSlot67: Color get() = palette1
    override val colorSlot68: Color get() = palette21
    override val colorSlot69: Color get() = palette75
    override val colorSlot70: Color get() = palette66
    override val colorSlot71: Color get() = palette64
    override val colorSlot72: Color get() = palette60
    /**
     * brand and purpleColor call colorSlot73, which returns palette134.
     */
    override val colorSlot73: Color get() = palette134
    override val colorSlot74: Color get() = palette22
    override val colorSlot75: Color get() = palette57
    override val colorSlot76: Color get() = palette37
    override val colorSlot77: Color get() = palette138
    override val colorSlot78: Color get() = palette106
    override val colorSlot79: Color get() = palette36
    override val colorSlot80: Color get() = palette96
    override val colorSlot81: Color get() = palette31
    override val colorSlot82: Color get() = palette84
    /**
     * Points slot 83 at palette49, so this single line sets the colour of every content role on
     * that slot.
     */
    override val colorSlot83: Color get() = palette49
    override val colorSlot84: Color get() = palette119
    override val colorSlot85: Color get() = palette107
    override val colorSlot86: Color get() = palette48
    override val colorSlot87: Color get() = palette140
    override val colorSlot88: Color get() = palette29
    override val colorSlot89: Color get() = palette11
    override val colorSlot90: Color get() = palette17
    override val colorSlot91: Color get() = palette10
    override val colorSlot92: Color get() = palette16
    override val colorSlot93: Color get() = palette92
    override val colorSlot94: Color get() = palette118
    override val colorSlot95: Color get() = palette139
    override val colorSlot96: Color get() = palette111
    override val colorSlot97: Color get() = palette74
    override val colorSlot98: Color get() = palette97
    override val colorSlot99: Color get() = palette94
    override val colorSlot100: Color get() = palette67
    override val colorSlot101: Color get() = palette46
    override val colorSlot102: Color get() = palette128
    override val colorSlot103: Color get() = palette113
    override val colorSlot104: Color get() = palette61
    override val colorSlot105: Color get() = palette123
    override val colorSlot106: Color get() = palette137
    override val colorSlot107: Color get() = palette73
    override val colorSlot108: Color get() = palette20
    override val colorSlot109: Color get() = palette65
    override val colorSlot110: Color get() = palette69
    override val colorSlot111: Color get() = palette12
    override val colorSlot112: Color get() = palette110
    override val colorSlot113: Color get() = palette58
    override val colorSlot114: Color get() = palette8
    /**
     * Last of the overrides. Slots 1 to 115 each appear exactly once here, each returning a single
     * palette entry with no fallback.
     */
    override val colorSlot115: Color get() = palette54
}
