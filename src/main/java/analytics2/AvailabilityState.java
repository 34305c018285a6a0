/*
 * Lists availability states, each holding the lowercase string that getState returns.
 */
package analytics2;

public enum AvailabilityState {
    Appeared("appeared"),
    Refreshed("refreshed"),
    Disappeared("disappeared");

    public final String value;

    public String getState() {
        return value;
    }

    AvailabilityState(String value) {
        this.value = value;
    }
}
