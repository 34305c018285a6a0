package analytics2;

public enum PrivacyType {
    /**
     * privacyType holds the lowercase code; for example, LIN is "lin".
     */
    ACK("ack"),
    LIN("lin"),
    PIO("pio");

    public final String privacyType;

    PrivacyType(String privacyType) {
        this.privacyType = privacyType;
    }

}
