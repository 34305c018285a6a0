package app.paging

/**
 * Tells whether either negated distance of the hint exceeds the threshold held in
 * the configuration of the snapshot.
 */
private class JumpHintPredicate(private val pageFetcher: z_2) {
    /**
     * Both distances are negated, so with a threshold of 3 a distance of -4 gives true and 4 gives
     * false.
     */
    suspend operator fun invoke(jumpHint: Z_2): Boolean {
        return (jumpHint.d() * -1 > z_2.d(pageFetcher).f ||
            jumpHint.c() * -1 > z_2.d(pageFetcher).f)
    }
}
