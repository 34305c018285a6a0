package app.compat

/** Flat iterator over a tree that flattens all sub-iterators recursively. */
public class TreeIterator<T: Any?>(
    rootIterator: Iterator<T>,
    private val childIterator: (T) -> Iterator<T>?,
) : Iterator<T> {
    /**
     * Parents whose traversal resumes once the current child iterator runs out.
     */
    private val iteratorStack: MutableList<Iterator<T>> = mutableListOf()
    private var currentIterator: Iterator<T> = rootIterator

    /**
     * Called after every item, giving a depth-first pre-order walk: a node is returned before its
     * children.
     */
    private fun advanceInto(child: T) {
        val nextIterator = childIterator(child)
        // An empty child iterator is treated the same as no children.
        if (nextIterator == null || !nextIterator.hasNext()) {
            // no children: return to the nearest parent iterator that still has items
            while (!currentIterator.hasNext() && iteratorStack.isNotEmpty()) {
                // The loop stops on an exhausted iterator only when the stack is empty, so hasNext
                // false means the whole tree is done.
                currentIterator = iteratorStack.removeLast()
            }
            return
        }
        // The parent is pushed even when exhausted; it is popped again once its child runs out.
        iteratorStack.add(currentIterator)
        currentIterator = nextIterator
    }

    override fun hasNext(): Boolean = currentIterator.hasNext()

    override fun next(): T {
        val nextItem = currentIterator.next()
        advanceInto(nextItem)
        return nextItem
    }
}
