package app.bannerad

import Im.r_2
import kotlinx.coroutines.flow.FlowCollector

class KeywordListCollector(
    private val collector: FlowCollector<List<String>>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Blanks and spaces are kept by the split, so "a, b," gives ["a", " b", ""] before r_2.X0.
        collector.emit(r_2.X0(value.split(",")))
    }
}
