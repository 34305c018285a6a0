/*
 * Bare constants naming adapter operations, with no values attached.
 */
package de.welmelor.mobile.model.enums;

public enum RecyclerViewAdapterOperation
{
    ADAPTER_OPERATION_NONE,
	ADAPTER_OPERATION_INSERT,
    ADAPTER_OPERATION_CLEAR,
    ADAPTER_OPERATION_REFRESH,
    ADAPTER_OPERATION_SWAP,
	ADAPTER_OPERATION_COMPLETE_ACK;
}
