package app.prefs.types

/**
 * Preference value type that allows us to easily convert to and from [app.scaling.ScaleSize].
 */

enum class ClothingSize(val serializedName: String) {
    S("S"),
    M("M"),
    L("L"),
    XL("XL"),
    XXL("XXL"),
    XXXL("XXXL"),
    XXXXL("XXXXL");

    companion object {
        /**
         * A null or unrecognised name returns null instead of throwing like valueOf.
         */
        fun fromSerializedName(serializedName: String?): ClothingSize? {
            return values().firstOrNull { it.serializedName == serializedName }
        }
    }
}
