/*
 * Holds a width and height that are parcelled as two ints and turned into a Google Mobile Ads
 * AdSize on demand.
 */
package de.welmelor.mobile.model.displayables.ad;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.AdSize;

/** An ad size of the backend (width and height in dp). */
public class GoogleAdSize implements Parcelable {
    private int width;
    private int height;

    public static final Parcelable.Creator<GoogleAdSize> CREATOR = new Parcelable.Creator<GoogleAdSize>() {
        public GoogleAdSize createFromParcel(Parcel in) {
            GoogleAdSize size = new GoogleAdSize();
            // Fields are read in the order writeToParcel writes them: width, then height.
            size.width = in.readInt();
            size.height = in.readInt();
            return size;
        }

        public GoogleAdSize[] newArray(int size) {
            return new GoogleAdSize[size];
        }
    };

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public AdSize asAdSize() {
        // AdSize takes both values in dp, so no pixel conversion is done here.
        return new AdSize(width, height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
