/*
 * Consent-processing result that Session records when a consent preference has the wrong type.
 */
package analytics2;

public enum ProcessingStatus {
    SUCCESS,
    INVALID_PRECONDITION_DATA,
    INVALID_PROCESSING_DATA
}
