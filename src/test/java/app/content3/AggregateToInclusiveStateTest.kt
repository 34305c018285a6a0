/*
 * Feeds short fixed flows of loading, success and failure states through aggregateToInclusiveState
 * and checks each emitted OneInclusiveState, then checks that successData passes on only the
 * states that carry data.
 */
package app.content3

import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class AggregateToInclusiveStateTest {
    private val error = IllegalStateException("offline")

    @Test
    fun keepsLastDataAndClearsErrorOnNextState() = runBlocking {
        // Each of the five inputs gives one output. A loading state after data keeps that data
        // with the loading flag set and no error, and the next success replaces the data.
        val states = flowOf(LoadingState, Success(1), Failure(error), LoadingState, Success(2))
            .aggregateToInclusiveState().toList()

        assertEquals(OneInclusiveState<Int>(Maybe.None, Maybe.None, true), states[0])
        assertEquals(OneInclusiveState(Maybe.Just(1), Maybe.None, false), states[1])
        // A failure keeps the data it had and holds the error.
        assertEquals(OneInclusiveState(Maybe.Just(1), Maybe.Just(error), false), states[2])
        assertEquals(OneInclusiveState(Maybe.Just(1), Maybe.None, true), states[3])
        assertEquals(OneInclusiveState(Maybe.Just(2), Maybe.None, false), states[4])
    }

    @Test
    fun successDataSkipsStatesWithoutData() = runBlocking {
        val data = flowOf(LoadingState, Failure(error), Success("a"))
            .aggregateToInclusiveState().successData().toList()

        assertEquals(listOf("a"), data)
    }
}
