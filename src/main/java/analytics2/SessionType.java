package analytics2;

/**
 * Represents the kind of session being initialized.
 */
public enum SessionType {

    /**
     * For SZM platform specific tracking
     */
    SZM("SZM"),
    /**
     * For OEWA tracking
     */
    OEWA("OEWA");

    public final String state;

    SessionType(String value) {
        this.state = value;
    }

    /**
     * Prints, for example, IOLSessionType{state='SZM'}; use state for the bare name.
     */
    @Override
    public String toString() {
        return "IOLSessionType{" +
                "state='" + state + '\'' +
                '}';
    }
}
