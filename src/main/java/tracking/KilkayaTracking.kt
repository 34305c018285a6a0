package tracking

data class KilkayaTracking(
    val i: String,
    val l: String,
    val _h: String,
    val _s: String,
    val ptp: String,
    val u: String,
    val ptg: String,
    val pctg: String,
    val tpctg: String,
    val psn: String,
    val sbs: Int,
    val tu: String,
    val pw: String,
    val pd: Int,
    val cs: String,
) {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it.
     */
    val platform: String = "mobile_android_app"
}
