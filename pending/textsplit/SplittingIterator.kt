/*
 * Splits input lazily into strings at single separator characters that the strategy's matcher
 * accepts, trimming characters the splitter's trimmer accepts from both ends of each piece.
 * hasNext computes one piece ahead through computeNext and caches it in nextValue, and next hands
 * it out and clears the cache. Empty pieces are returned as empty strings; for example "a," yields
 * "a" and then "". A limit caps the item count, with the last item taking the rest of the input.
 */
package textsplit

import splitstrategy.SeparatorStrategy
import splitting.TextSplitter

/** Iterates over the parts of [input] between separator characters, trimming each part. */
class SplittingIterator(strategy: SeparatorStrategy, splitter: TextSplitter, input: CharSequence) :
    MutableIterator<String?> {
    /**
     * Moves NOT_READY → FAILED while computing → READY or DONE; next puts it back to NOT_READY.
     */
    @JvmField
    var state: State

    /**
     * Index where the next separator search begins; -1 once the last piece has been taken.
     */
    @JvmField
    var offset = 0

    @JvmField
    val trimmer: TrimMatcher = splitter.trimmer as TrimMatcher

    /**
     * Starts at Int.MAX_VALUE and drops by one per item; when it reaches 1, the rest of the input
     * becomes the final item.
     */
    @JvmField
    var limit: Int

    @JvmField
    val input: CharSequence

    @JvmField
    val strategy: SeparatorStrategy

    @JvmField
    var nextValue: String? = null

    override fun hasNext(): Boolean {
        // Throws IllegalStateException if an earlier computeNext threw and left the state FAILED,
        // or if hasNext is re-entered mid-computation.
        check(state != State.FAILED)
        when (state) {
            State.DONE -> return false
            State.READY -> return true
            else -> {}
        }
        state = State.FAILED // guards against reentrant calls while the next item is computed
        nextValue = computeNext()
        if (state == State.DONE) {
            return false
        }
        state = State.READY
        return true
    }

    override fun next(): String? {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        state = State.NOT_READY
        val result: String? = nextValue
        nextValue = null
        return result
    }

    override fun remove() {
        throw UnsupportedOperationException()
    }

    init {
        state = State.NOT_READY
        limit = Int.MAX_VALUE
        this.input = input
        this.strategy = strategy
    }

    /**
     * Example: " a , b" with separator ',' and a trimmer matching spaces: the separator is at 3,
     * so end=3 and offset=4, trimming gives "a"; next no separator is found, end=6, offset=-1,
     * trimming gives "b"; a third call reaches endOfData.
     */
    private fun computeNext(): String? {
        var start = offset
        while (offset != -1) {
            var end: Int
            val separatorPosition: Int =
                separatorStart(offset)
            if (separatorPosition == -1) {
                end = input.length
                offset = -1
            } else {
                end = separatorPosition
                offset = separatorEnd(separatorPosition)
            }
            if (offset == start) {
                offset++
                if (offset > input.length) {
                    offset = -1
                }
                continue
            }
            while (start < end && trimmer.matches(input[start])) {
                start++
            }
            while (end > start && trimmer.matches(input[end - 1])) {
                end--
            }
            if (limit == 1) {
                // The limit has been reached; the rest of the input becomes the final item.
                end = input.length
                offset = -1
                while (end > start && trimmer.matches(input[end - 1])) {
                    end--
                }
            } else {
                limit--
            }
            return input.subSequence(start, end).toString()
        }
        // Reached only after offset became -1, so the caller sees state DONE and a null value.
        return endOfData()
    }

    private fun separatorStart(start: Int): Int {
        val matcher = strategy.separatorMatcher as SeparatorMatcher
        val length = input.length
        // A start equal to length is allowed and finds nothing, which is how a trailing separator
        // yields a final empty piece.
        if (start < 0 || start > length) {
            throw IndexOutOfBoundsException()
        }
        var index = start
        while (index < length) {
            if (matcher.matches(input[index])) {
                return index
            }
            index++
        }
        return -1
    }

    // Separators are single characters.
    private fun separatorEnd(separatorPosition: Int): Int {
        return separatorPosition + 1
    }

    private fun endOfData(): String? {
        state = State.DONE
        return null
    }
}
