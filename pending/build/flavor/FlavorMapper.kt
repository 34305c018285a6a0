package build.flavor

import app.content3.Environment

/**
 * Matching is exact and case-sensitive; any other string, including empty, throws.
 */
fun String.parseFlavor(): Environment =
    when (this) {
        "prod" -> Environment.PROD
        "stage" -> Environment.STAGE
        "integration" -> Environment.INTEGRATION
        else -> throw IllegalArgumentException("Unknown flavor environment mapping: $this")
    }
