/*
 * Five font size steps, each tying a style resource, a display title and an index from 0 to 4.
 * fontStyleForValue turns a stored index back into a constant. integerValue turns a constant's
 * index into a scale number from 50 to 150 in steps of 25.
 */
package de.welmelor.mobile.model.enums;

import de.welmelor.mobile.R;

public enum FontStyle
{
    SMALLEST(R.style.FontStyle_Smallest, "Smallest", 0 ),
    SMALL(R.style.FontStyle_Small, "Small", 1 ),
    REGULAR(R.style.FontStyle_Regular, "Regular", 2 ),
    LARGE(R.style.FontStyle_Large, "Large", 3 ),
    LARGEST(R.style.FontStyle_Largest, "Largest", 4 );

    private int resId;
    private String title;
    private int value;

    public int getResId() { return resId; }
    public String getTitle() {return title;}
    public int getValue() {return value;}

    FontStyle(int resId, String title, int value) {
        this.resId = resId;
        this.title = title;
        this.value = value;
    }

    /**
     * Out-of-range indices fall back to REGULAR, e.g. 7 or -1 gives REGULAR, so a bad stored index
     * still yields a usable style.
     */
    public static FontStyle fontStyleForValue(int value) {
        FontStyle style;
        switch(value) {
            case 0:
                style = SMALLEST;
                break;
            case 1:
                style = SMALL;
                break;
            case 2:
                style = REGULAR;
                break;
            case 3:
                style = LARGE;
                break;
            case 4:
                style = LARGEST;
                break;
            default:
                style = REGULAR;
                break;
        }
        return style;
    }

    /**
     * Example: LARGE has index 3 and returns 125; REGULAR has index 2 and returns 100.
     */
    public int integerValue() {
        int v;
        switch(value) {
            case 0:
                v = 50;
                break;
            case 1:
                v = 75;
                break;
            case 2:
                v = 100;
                break;
            case 3:
                v = 125;
                break;
            case 4:
                v = 150;
                break;
            default:
                v = 100;
                break;
        }
        return v;
    }
}
