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
     * Slots are read-only vals, so a scheme gives no way to change a color after it exists; to
     * show other colors, a caller switches to another ColorScheme.
     */
    val colorSlot1: Color
    val colorSlot2: Color
    val colorSlot3: Color
    val colorSlot4: Color
    val colorSlot5: Color
    val colorSlot6: Color
    val colorSlot7: Color
    val colorSlot8: Color
    val colorSlot9: Color
    val colorSlot10: Color
    val colorSlot11: Color
    val colorSlot12: Color
    val colorSlot13: Color
    val colorSlot14: Color
    val colorSlot15: Color
    val colorSlot16: Color
    val colorSlot17: Color
    val colorSlot18: Color
    val colorSlot19: Color
    val colorSlot20: Color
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
    val colorSlot46: Color
    val colorSlot47: Color
    val colorSlot48: Color
    val colorSlot49: Color
    val colorSlot50: Color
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
    val colorSlot115: Color
}
