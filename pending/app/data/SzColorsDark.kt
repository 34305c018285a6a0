package app.data

import graphics.ColorCodec

/**
 * Dark implementation of ColorScheme, declared as a data object. Because it is an object, its
 * palette entries are built once, when the object is first used, and every caller shares them.
 * Because it is a data object, its toString prints the plain name SzColorsDark.
 */
data object SzColorsDark : ColorScheme {
    // Color palette, built from ARGB values
    private val palette1 = ColorCodec.fromArgb(4280887610L)
    /**
     * The literals are unsigned 32-bit ARGB words written as Long. A value whose alpha byte is
     * 0x80 or higher is larger than Int.MAX_VALUE (2147483647), and every entry but one is at
     * least 4278190080. Each entry is its own field even when literals repeat, so editing one
     * literal changes only the slots that read that entry, not every slot sharing the same color.
     */
    private val palette2 = ColorCodec.fromArgb(4281611341L)
    /**
     * For example, 4294967295L = 0xFFFFFFFF, with alpha and all three color channels at 255.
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
     * 4278190080L = 0xFF000000, meaning full alpha with red, green and blue at zero. This is the
     * smallest value a fully opaque entry can hold.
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
    private val palette46 = ColorCodec.fromArgb(4280887610L)
    private val palette47 = ColorCodec.fromArgb(4280887610L)
    private val palette48 = ColorCodec.fromArgb(4285120952L)
    private val palette49 = ColorCodec.fromArgb(4289912793L)
    private val palette50 = ColorCodec.fromArgb(4290822598L)
    private val palette51 = ColorCodec.fromArgb(4285625215L)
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
    private val palette76 = ColorCodec.fromArgb(4281022065L)
    private val palette77 = ColorCodec.fromArgb(4290822598L)
    private val palette78 = ColorCodec.fromArgb(4290822598L)
    private val palette79 = ColorCodec.fromArgb(4290822598L)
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
    private val palette131 = ColorCodec.fromArgb(4278190080L)
    private val palette132 = ColorCodec.fromArgb(4294967295L)
    private val palette133 = ColorCodec.fromArgb(4294967295L)
    private val palette134 = ColorCodec.fromArgb(4278229392L)
    private val palette135 = ColorCodec.fromArgb(4285120952L)
    /**
     * 2785017856L = 0xA6000000, meaning alpha 0xA6 (166 of 255, about 65%) with all color channels
     * at zero. It is the only entry whose alpha byte is below 0xFF. It is still larger than
     * Int.MAX_VALUE, so the Long literal is needed here too.
     */
    private val palette136 = ColorCodec.fromArgb(2785017856L)
    private val palette137 = ColorCodec.fromArgb(4280887610L)
    private val palette138 = ColorCodec.fromArgb(4290822598L)
    private val palette139 = ColorCodec.fromArgb(4294111987L)
    private val palette140 = ColorCodec.fromArgb(4278190080L)

    /**
     * Slots do not read the palette entry with the same number: colorSlot1 reads palette83,
     * colorSlot2 reads palette120, and so on. Each override is a getter with no backing field of
     * its own. It returns the value stored in its palette entry when the object was set up and
     * never calls ColorCodec again. To recolor one slot, point it at a different entry, or change
     * its entry's literal after checking which other slots read that entry.
     */
    override val colorSlot1: Long get() = palette83
    override val colorSlot2: Long get() = palette120
    override val colorSlot3: Long get() = palette35
    override val colorSlot4: Long get() = palette56
    /**
     * colorSlot5 (palette52) and colorSlot18 (palette85) hold the same literal, 4290822598L,
     * through separate entries, so either one can be changed without touching the other.
     */
    override val colorSlot5: Long get() = palette52
    override val colorSlot6: Long get() = palette80
    override val colorSlot7: Long get() = palette89
    override val colorSlot8: Long get() = palette133
    override val colorSlot9: Long get() = palette14
    override val colorSlot10: Long get() = palette79
    override val colorSlot11: Long get() = palette78
    override val colorSlot12: Long get() = palette131
    override val colorSlot13: Long get() = palette125
    override val colorSlot14: Long get() = palette3
    /**
     * Through palette136, this is the only slot whose color is not fully opaque.
     */
    override val colorSlot15: Long get() = palette136
    override val colorSlot16: Long get() = palette102
    override val colorSlot17: Long get() = palette72
    override val colorSlot18: Long get() = palette85
    override val colorSlot19: Long get() = palette98
    override val colorSlot20: Long get() = palette25
    override val colorSlot21: Long get() = palette91
    override val colorSlot22: Long get() = palette135
    override val colorSlot23: Long get() = palette47
    override val colorSlot24: Long get() = palette116
    override val colorSlot25: Long get() = palette24
    override val colorSlot26: Long get() = palette99
    override val colorSlot27: Long get() = palette114
    override val colorSlot28: Long get() = palette51
    override val colorSlot29: Long get() = palette28
    override val colorSlot30: Long get() = palette81
    override val colorSlot31: Long get() = palette19
    override val colorSlot32: Long get() = palette130
    override val colorSlot33: Long get() = palette23
    override val colorSlot34: Long get() = palette71
    override val colorSlot35: Long get() = palette45
    override val colorSlot36: Long get() = palette41
    override val colorSlot37: Long get() = palette7
    override val colorSlot38: Long get() = palette15
    override val colorSlot39: Long get() = palette9
    override val colorSlot40: Long get() = palette77
    override val colorSlot41: Long get() = palette82
    override val colorSlot42: Long get() = palette86
    override val colorSlot43: Long get() = palette93
    override val colorSlot44: Long get() = palette27
    override val colorSlot45: Long get() = palette13
    override val colorSlot46: Long get() = palette26
    override val colorSlot47: Long get() = palette129
    override val colorSlot48: Long get() = palette50
    override val colorSlot49: Long get() = palette39
    override val colorSlot50: Long get() = palette55
    override val colorSlot51: Long get() = palette76
    override val colorSlot52: Long get() = palette32
    override val colorSlot53: Long get() = palette18
    override val colorSlot54: Long get() = palette132
    override val colorSlot55: Long get() = palette117
    override val colorSlot56: Long get() = palette95
    override val colorSlot57: Long get() = palette34
    override val colorSlot58: Long get() = palette70
    override val colorSlot59: Long get() = palette63
    override val colorSlot60: Long get() = palette30
    override val colorSlot61: Long get() = palette59
    override val colorSlot62: Long get() = palette68
    override val colorSlot63: Long get() = palette90
    override val colorSlot64: Long get() = palette124
    override val colorSlot65: Long get() = palette121
    override val colorSlot66: Long get() = palette53
    override val colorSlot67: Long get() = palette1
    override val colorSlot68: Long get() = palette21
    override val colorSlot69: Long get() = palette75
    override val colorSlot70: Long get() = palette66
    override val colorSlot71: Long get() = palette64
    override val colorSlot72: Long get() = palette60
    override val colorSlot73: Long get() = palette134
    override val colorSlot74: Long get() = palette22
    override val colorSlot75: Long get() = palette57
    override val colorSlot76: Long get() = palette37
    override val colorSlot77: Long get() = palette138
    override val colorSlot78: Long get() = palette106
    override val colorSlot79: Long get() = palette36
    override val colorSlot80: Long get() = palette96
    override val colorSlot81: Long get() = palette31
    override val colorSlot82: Long get() = palette84
    override val colorSlot83: Long get() = palette49
    override val colorSlot84: Long get() = palette119
    override val colorSlot85: Long get() = palette107
    override val colorSlot86: Long get() = palette48
    override val colorSlot87: Long get() = palette140
    override val colorSlot88: Long get() = palette29
    override val colorSlot89: Long get() = palette11
    override val colorSlot90: Long get() = palette17
    override val colorSlot91: Long get() = palette10
    override val colorSlot92: Long get() = palette16
    override val colorSlot93: Long get() = palette92
    override val colorSlot94: Long get() = palette118
    override val colorSlot95: Long get() = palette139
    override val colorSlot96: Long get() = palette111
    override val colorSlot97: Long get() = palette74
    override val colorSlot98: Long get() = palette97
    override val colorSlot99: Long get() = palette94
    override val colorSlot100: Long get() = palette67
    override val colorSlot101: Long get() = palette46
    override val colorSlot102: Long get() = palette128
    override val colorSlot103: Long get() = palette113
    override val colorSlot104: Long get() = palette61
    override val colorSlot105: Long get() = palette123
    override val colorSlot106: Long get() = palette137
    override val colorSlot107: Long get() = palette73
    override val colorSlot108: Long get() = palette20
    override val colorSlot109: Long get() = palette65
    override val colorSlot110: Long get() = palette69
    override val colorSlot111: Long get() = palette12
    override val colorSlot112: Long get() = palette110
    override val colorSlot113: Long get() = palette58
    override val colorSlot114: Long get() = palette8
    override val colorSlot115: Long get() = palette54
}
