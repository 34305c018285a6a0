/*
 * Pairs the saved and read marks with their date key strings; fromString matches a key exactly and
 * returns null for null or any other key, e.g. "date_marked" gives CONTENT_MARK_TYPE_SAVED.
 */
package de.welmelor.mobile.model.enums;

public enum  ContentMarkType {
    CONTENT_MARK_TYPE_SAVED("date_marked"),
    CONTENT_MARK_TYPE_READ("date_read");

    private String markType;

    ContentMarkType(String type) { this.markType = type; }

    public String getMarkType(){ return markType; }

    public static ContentMarkType fromString(String category)
    {
        if(category != null) {
            for( ContentMarkType type : ContentMarkType.values())
            {
                if(category.equals(type.getMarkType())) {
                    return type;
                }
            }
        }

        return null;
    }
}
