/*
 * Left and right header positions as 0 and 1. fromInt maps any other number to
 * RESSORT_HEADER_POSITION_UNKNOWN, whose own value is -1, so fromInt(-1) and fromInt(5) both give
 * UNKNOWN.
 */
package de.welmelor.mobile.model.enums;

public enum RessortHeaderPosition
{
    RESSORT_HEADER_POSITION_LEFT(0),
    RESSORT_HEADER_POSITION_RIGHT(1),

    RESSORT_HEADER_POSITION_UNKNOWN(-1);

    int position;

    RessortHeaderPosition(int value) { this.position = value; }

    public int getValue() {  return this.position;  }

    public static RessortHeaderPosition fromInt(int i)
    {
        switch (i) {

            case 0:
                return RESSORT_HEADER_POSITION_LEFT;
            case 1:
                return RESSORT_HEADER_POSITION_RIGHT;

            default:
                return RESSORT_HEADER_POSITION_UNKNOWN;
        }
    }
}
