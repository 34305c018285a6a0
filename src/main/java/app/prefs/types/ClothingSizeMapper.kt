package app.prefs.types

import app.scaling.ScaleSize

/**
 * Returns the corresponding [ScaleSize] for the given [ClothingSize] preference value.
 *
 * Defaults to [ScaleSize.M].
 */
fun ClothingSize?.toApparelSize(): ScaleSize = when (this) {
    ClothingSize.S -> ScaleSize.S
    ClothingSize.M -> ScaleSize.M
    ClothingSize.L -> ScaleSize.L
    ClothingSize.XL -> ScaleSize.XL
    ClothingSize.XXL -> ScaleSize.XXL
    ClothingSize.XXXL -> ScaleSize.XXXL
    ClothingSize.XXXXL -> ScaleSize.XXXXL
    // A missing or unparsed stored size falls back to M.
    null -> ScaleSize.M
}

/**
 * Returns the corresponding [ClothingSize] preference value for the given [ScaleSize].
 */
fun ScaleSize.toClothingSize(): ClothingSize = when (this) {
    // No else branch, so every ScaleSize must map to a ClothingSize to compile.
    ScaleSize.S -> ClothingSize.S
    ScaleSize.M -> ClothingSize.M
    ScaleSize.L -> ClothingSize.L
    ScaleSize.XL -> ClothingSize.XL
    ScaleSize.XXL -> ClothingSize.XXL
    ScaleSize.XXXL -> ClothingSize.XXXL
    ScaleSize.XXXXL -> ClothingSize.XXXXL
}
