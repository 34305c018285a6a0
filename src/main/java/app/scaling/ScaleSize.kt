/*
 * Named app scale steps, each a multiplier ranging from 0.75 (S) to 1.5 (XXXXL).
 */
package app.scaling

enum class ScaleSize(val factor: Float) {
    S(0.75f),
    M(1.0f),
    L(1.1f),
    XL(1.2f),
    XXL(1.3f),
    XXXL(1.4f),
    XXXXL(1.5f),
}
