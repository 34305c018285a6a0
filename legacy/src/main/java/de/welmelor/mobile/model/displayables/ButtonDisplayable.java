/*
 * A displayable for a button, holding styled text, a link, a position string and a flag for hiding
 * its separator. Its parcel format extends Displayable's: writeToParcel first writes the kind
 * through super, then its own four fields, and the parcel constructor reads them back in that same
 * order. equals and hashCode cover the superclass kind as well as all four fields.
 */
package de.welmelor.mobile.model.displayables;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.welmelor.mobile.helper.ArraysHelper;
import de.welmelor.mobile.model.styled_text.StyledText;

public class ButtonDisplayable extends Displayable implements Parcelable {
    private StyledText text;
    private String link, buttonPosition;

    private boolean hideSeparator;

    public ButtonDisplayable(@NonNull Parcel in) {
        super(in);
        this.text = (StyledText) in.readValue(StyledText.class.getClassLoader());
        this.link = (String) in.readValue(String.class.getClassLoader());
        this.buttonPosition = (String) in.readValue(String.class.getClassLoader());
        // The boolean is stored as a single byte, 1 for true and 0 for false; any non-zero byte
        // reads back as true.
        this.hideSeparator = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeValue(this.text);
        out.writeValue(this.link);
        out.writeValue(this.buttonPosition);
        out.writeByte((byte)(this.hideSeparator ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field to rebuild buttons; it delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<ButtonDisplayable> CREATOR = new Parcelable.Creator<ButtonDisplayable>() {
        @Override
        public ButtonDisplayable createFromParcel(@NonNull Parcel in) {
            return new ButtonDisplayable(in);
        }


        @Override
        public ButtonDisplayable[] newArray(int size) {
            return new ButtonDisplayable[size];
        }
    };

    @NonNull
    public StyledText getText() {
        return this.text;
    }

    @NonNull
    public String getLink() {
        return this.link;
    }

    @NonNull
    public String getButtonPosition() {
        return this.buttonPosition;
    }

    public boolean hideSeparator() {
        return this.hideSeparator;
    }

    @Override
    public int hashCode() {

        // Including super.hashCode() folds in the kind, matching equals, which also checks the
        // kind through super.equals.
        return ArraysHelper.deepHashCode(super.hashCode(), this.text, this.link, this.buttonPosition, this.hideSeparator);
    }


    @Override
    public boolean equals(@Nullable Object o) {

        boolean result = false;
        // super.equals(o) requires equal kinds before the button fields are compared.
        if (o != null && o instanceof ButtonDisplayable && super.equals(o)) {
            ButtonDisplayable otherObject = (ButtonDisplayable) o;
            result = ArraysHelper.equals(otherObject.text, this.text,
                    otherObject.link, this.link, otherObject.buttonPosition, this.buttonPosition, otherObject.hideSeparator, this.hideSeparator);
        }

        return result;
    }
}
