package app.state;

/**
 * Implementers expose four string views of one state: identifier, state, details and summary.
 */
public interface IdentifiedState {
  String getIdentifier();

  String getState();

  String getDetails();

  String getSummary();
}
