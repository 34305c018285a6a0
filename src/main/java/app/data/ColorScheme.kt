package app.data

/**
 * Contract for a complete color scheme as 115 numbered slots, each a Long. Every implementation
 * must override every slot, so adding or removing a slot here forces a matching change in each
 * scheme, SzColorsDark included. Callers reach colors by slot name, so renumbering a slot changes
 * which color every caller gets.
 */
interface ColorScheme {
    /**
     * Slots are read-only vals, so a scheme gives no way to change a color after it exists; to
     * show other colors, a caller switches to another ColorScheme.
     */
    val colorSlot1: Long
    val colorSlot2: Long
    val colorSlot3: Long
    val colorSlot4: Long
    val colorSlot5: Long
    val colorSlot6: Long
    val colorSlot7: Long
    val colorSlot8: Long
    val colorSlot9: Long
    val colorSlot10: Long
    val colorSlot11: Long
    val colorSlot12: Long
    val colorSlot13: Long
    val colorSlot14: Long
    val colorSlot15: Long
    val colorSlot16: Long
    val colorSlot17: Long
    val colorSlot18: Long
    val colorSlot19: Long
    val colorSlot20: Long
    val colorSlot21: Long
    val colorSlot22: Long
    val colorSlot23: Long
    val colorSlot24: Long
    val colorSlot25: Long
    val colorSlot26: Long
    val colorSlot27: Long
    val colorSlot28: Long
    val colorSlot29: Long
    val colorSlot30: Long
    val colorSlot31: Long
    val colorSlot32: Long
    val colorSlot33: Long
    val colorSlot34: Long
    val colorSlot35: Long
    val colorSlot36: Long
    val colorSlot37: Long
    val colorSlot38: Long
    val colorSlot39: Long
    val colorSlot40: Long
    val colorSlot41: Long
    val colorSlot42: Long
    val colorSlot43: Long
    val colorSlot44: Long
    val colorSlot45: Long
    val colorSlot46: Long
    val colorSlot47: Long
    val colorSlot48: Long
    val colorSlot49: Long
    val colorSlot50: Long
    val colorSlot51: Long
    val colorSlot52: Long
    val colorSlot53: Long
    val colorSlot54: Long
    val colorSlot55: Long
    val colorSlot56: Long
    val colorSlot57: Long
    val colorSlot58: Long
    val colorSlot59: Long
    val colorSlot60: Long
    val colorSlot61: Long
    val colorSlot62: Long
    val colorSlot63: Long
    val colorSlot64: Long
    val colorSlot65: Long
    val colorSlot66: Long
    val colorSlot67: Long
    val colorSlot68: Long
    val colorSlot69: Long
    val colorSlot70: Long
    val colorSlot71: Long
    val colorSlot72: Long
    val colorSlot73: Long
    val colorSlot74: Long
    val colorSlot75: Long
    val colorSlot76: Long
    val colorSlot77: Long
    val colorSlot78: Long
    val colorSlot79: Long
    val colorSlot80: Long
    val colorSlot81: Long
    val colorSlot82: Long
    val colorSlot83: Long
    val colorSlot84: Long
    val colorSlot85: Long
    val colorSlot86: Long
    val colorSlot87: Long
    val colorSlot88: Long
    val colorSlot89: Long
    val colorSlot90: Long
    val colorSlot91: Long
    val colorSlot92: Long
    val colorSlot93: Long
    val colorSlot94: Long
    val colorSlot95: Long
    val colorSlot96: Long
    val colorSlot97: Long
    val colorSlot98: Long
    val colorSlot99: Long
    val colorSlot100: Long
    val colorSlot101: Long
    val colorSlot102: Long
    val colorSlot103: Long
    val colorSlot104: Long
    val colorSlot105: Long
    val colorSlot106: Long
    val colorSlot107: Long
    val colorSlot108: Long
    val colorSlot109: Long
    val colorSlot110: Long
    val colorSlot111: Long
    val colorSlot112: Long
    val colorSlot113: Long
    val colorSlot114: Long
    val colorSlot115: Long
}
