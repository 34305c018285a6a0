/*
 * Holds one analytics event, whose category and action come from an enum when one is set or from a
 * raw string otherwise, and whose label is normalized before use.
 */
package de.welmelor.mobile.services.tracking;

import android.support.annotation.Nullable;

import de.welmelor.mobile.model.enums.TrackingAction;
import de.welmelor.mobile.model.enums.TrackingCategory;

import java.util.HashMap;
import java.util.Map;

public class TrackingEvent {

    public TrackingCategory category;
    public TrackingAction action;

    /**
     * Plain values, used when no enum category or action is set.
     */
    public String rawCategory;
    public String rawAction;
    public String label;

    @Nullable
    public String getCategory () {
        // The enum takes precedence when both it and rawCategory are set.
        if(category != null) {
           return category.getTrackingCategory();
        }
        return rawCategory;
    }

    @Nullable
    public String getAction () {
        if(action != null) {
            return action.getTrackingAction();
        }
        return rawAction;
    }

    @Override
    public String toString () {
        // Prints "null" for any missing part.
        return getCategory() + "/" + getAction() + "/" + getNormalizedLabel();
    }

    /**
     * Returns null for a null label. Otherwise each mapped character is replaced, all others are
     * kept, and the result is lowercased, e.g. "Über Uns" becomes "UEber-Uns" and then
     * "ueber-uns".
     */
    public String getNormalizedLabel () {
        if(label == null) {
            return null;
        }
        // replacing umlauts and spaces
        Map<Character, String> umlautMap = new HashMap<>();
        umlautMap.put('ü' , "ue");
        umlautMap.put('ö' , "oe");
        umlautMap.put('ä' , "ae");
        umlautMap.put('ß' , "ss");
        umlautMap.put(' '  , "-");
        umlautMap.put('Ü' , "UE");
        umlautMap.put('Ö' , "OE");
        umlautMap.put('Ä' , "AE");

        StringBuilder builder = new StringBuilder();
        for(char c : label.toCharArray() ){
            String replacer = umlautMap.get(c);
            if (replacer != null) {
                builder.append(replacer);
            } else {
                builder.append(c);
            }
        }

        return builder
                .toString()
                .toLowerCase();
    }
}
