/*
 * Maps an exact, case-sensitive flavor name to its Environment2; "Prod" or any other string
 * throws.
 */
package build.flavor

import app.content3.Environment2

fun String.parseFlavor(): Environment2 =
    when (this) {
        "prod" -> Environment2.PROD
        "stage" -> Environment2.STAGE
        "integration" -> Environment2.INTEGRATION
        else -> throw IllegalArgumentException("Unknown flavor environment mapping: $this")
    }
