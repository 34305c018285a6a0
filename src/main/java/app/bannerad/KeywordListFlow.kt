package app.bannerad

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps flow events containing comma-separated keywords into flow
 * events delivering a list of keywords.
 */
class KeywordListFlow(private val delegateFlow: Flow<String>): Flow<List<String>> {

    override suspend fun collect(collector: FlowCollector<List<String>>) {
        // Nothing runs until collected, and each collection collects the delegate again.
        delegateFlow.collect(KeywordListCollector(collector))
    }
}
