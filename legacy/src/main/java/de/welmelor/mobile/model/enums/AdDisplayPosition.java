/*
 * Maps ad slot positions to their short code strings and back. fromString does a case-sensitive
 * linear scan over values() and returns null for a null or unmatched code, so callers must check
 * the result.
 */
package de.welmelor.mobile.model.enums;

public enum AdDisplayPosition
{
    AD_DISPLAY_POSITION_TOP("top1"),
    AD_DISPLAY_POSITION_TOP2("top2"),
    AD_DISPLAY_POSITION_MID1("mid1"),
    AD_DISPLAY_POSITION_MID2("mid2"),
    AD_DISPLAY_POSITION_BOTTOM("bottom"),
    AD_DISPLAY_POSITION_INTERSTITIAL("interstitial");

    /**
     * Code string set once per constant, e.g. AD_DISPLAY_POSITION_TOP holds "top1" rather than
     * "top".
     */
    private String position;

    AdDisplayPosition(String pos)
    {
        this.position = pos;
    }

    public String getValue()
    {
        return this.position;
    }

    public static AdDisplayPosition fromString(String pos)
    {
        if (pos != null)
        {
            for (AdDisplayPosition position : AdDisplayPosition.values())
            {
                if (pos.equals(position.getValue()))
                {
                    return position;
                }
            }
        }
        return null;
    }
}
