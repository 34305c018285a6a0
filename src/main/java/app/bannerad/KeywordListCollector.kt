package app.bannerad

import kotlinx.coroutines.flow.FlowCollector

class KeywordListCollector(
    private val collector: FlowCollector<List<String>>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Blanks and spaces are kept by the split, so "a, b," gives ["a", " b", ""] before toList.
        collector.emit(value.split(",").toList())
    }
}
