package app.math

object NumberUtils {
    @JvmField
    val ZERO = 0
    private val LOG_2 = Math.log(2.0)

    /**
     * NaN and infinities return false, and zero returns true.
     */
    fun isWholeNumber(doubleVal: Double): Boolean {
        // Ignore +/- Infinity and NaN
        if (Math.getExponent(doubleVal) <= java.lang.Double.MAX_EXPONENT) {
            // Quick test for zero
            if (doubleVal == 0.0) {
                return true
            }

            check(Math.getExponent(doubleVal) <= java.lang.Double.MAX_EXPONENT) { "not a normal value" }

            // Divide number into parts
            val exponent: Int = Math.getExponent(doubleVal)
            val bits =
                java.lang.Double.doubleToRawLongBits(doubleVal) and 0xfffffffffffffL
            // Subnormals have no implicit leading 1 and are shifted instead, while normals get bit
            // 52 set. For 2.5 the precision is 2 and the exponent is 1, so the result is false.
            val mantisa = if (exponent == java.lang.Double.MIN_EXPONENT - 1) bits shl 1 else bits or 0x10000000000000L

            // Number of significant bits after the decimal point
            val precision: Int =
                52 - java.lang.Long.numberOfTrailingZeros(mantisa)

            // Whole only if no significant bit lies below the binary point
            return precision <= exponent
        }
        return false
    }
}
