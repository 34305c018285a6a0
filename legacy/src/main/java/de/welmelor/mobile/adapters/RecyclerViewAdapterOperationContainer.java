/*
 * Describes one change for a RecyclerView adapter as a plain mutable value: the operation, the
 * Displayable items it concerns, an optional target position and a forceCompleteReload flag. The
 * static factories build the common cases (insert, insert at top or at a position, swap,
 * acknowledge and clear). Each factory leaves the other fields at their defaults, so position
 * stays absent unless the factory sets it.
 */
package de.welmelor.mobile.adapters;

import android.support.annotation.NonNull;

import com.google.common.base.Optional;
import com.google.common.collect.Lists;

import de.welmelor.mobile.model.displayables.Displayable;
import de.welmelor.mobile.model.enums.RecyclerViewAdapterOperation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecyclerViewAdapterOperationContainer {
    /**
     * Factories copy items into this list one by one, or replace it with a new single-item list.
     */
    public List<Displayable> items = new ArrayList<>();

    public Optional<Integer> position = Optional.absent();

    public RecyclerViewAdapterOperation operation = RecyclerViewAdapterOperation.ADAPTER_OPERATION_NONE;

    /**
     * False by default, and no factory here sets it.
     */
    public boolean forceCompleteReload = false;

    @SuppressWarnings("WeakerAccess")
    public RecyclerViewAdapterOperationContainer() {}

    @SuppressWarnings("WeakerAccess")
    public RecyclerViewAdapterOperationContainer(@NonNull RecyclerViewAdapterOperation operation) {
        this();
        this.operation = operation;
    }

    public void appendItem(@NonNull Displayable displayable) {
        items.add(displayable);
    }

    /**
     * The varargs array is wrapped by Arrays.asList and then copied element by element into the
     * container's own list.
     */
    @NonNull
    @SuppressWarnings("WeakerAccess")
    public static RecyclerViewAdapterOperationContainer insertionContainerForItems(@NonNull Displayable... displayables) {
        return insertionContainerForItems(Arrays.asList(displayables));
    }

    @NonNull
    public static RecyclerViewAdapterOperationContainer insertionContainerForItems(@NonNull List<Displayable> displayables) {
        RecyclerViewAdapterOperationContainer container = new RecyclerViewAdapterOperationContainer(RecyclerViewAdapterOperation.ADAPTER_OPERATION_INSERT);
        for (Displayable displayable : displayables) {
            container.appendItem(displayable);
        }
        return container;
    }

    /**
     * The same as an insertion container, but with position 0.
     */
    @NonNull
    public static RecyclerViewAdapterOperationContainer insertionContainerForItemsAtTop(@NonNull List<Displayable> displayables) {
        RecyclerViewAdapterOperationContainer container = insertionContainerForItems(displayables);
        container.position = Optional.of(0);
        return container;
    }

    @NonNull
    public static RecyclerViewAdapterOperationContainer insertionContainerForItemAtPosition(@NonNull Displayable displayable, int position) {
        RecyclerViewAdapterOperationContainer container = insertionContainerForItems(displayable);
        container.position = Optional.of(position);
        return container;
    }

    /**
     * Carries exactly one item, the replacement for the given position.
     */
    @NonNull
    public static RecyclerViewAdapterOperationContainer swapContainerForItemAtPosition(@NonNull Displayable displayable, int position) {
        RecyclerViewAdapterOperationContainer container = new RecyclerViewAdapterOperationContainer(RecyclerViewAdapterOperation.ADAPTER_OPERATION_SWAP);
        container.items = Lists.newArrayList(displayable);
        container.position = Optional.of(position);
        return container;
    }

    /**
     * Carries no items and no position; only the operation is set, as in clearContainer.
     */
    @NonNull
    public static RecyclerViewAdapterOperationContainer ackContainer() {
        return new RecyclerViewAdapterOperationContainer(RecyclerViewAdapterOperation.ADAPTER_OPERATION_COMPLETE_ACK);
    }

    @NonNull
    public static RecyclerViewAdapterOperationContainer clearContainer() {
        return new RecyclerViewAdapterOperationContainer(RecyclerViewAdapterOperation.ADAPTER_OPERATION_CLEAR);
    }
}
