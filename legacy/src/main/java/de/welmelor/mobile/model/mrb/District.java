/*
 * Models a named, sortable district that holds a list of subdistricts, and moves it across Android
 * Parcels field by field. The Parcel constructor reads name, subdistrict list and sort order in
 * the same order writeToParcel writes them, so the two must change together. equals and hashCode
 * both pass the same three fields to ArraysHelper, and getMappedSubdistricts gives the list keyed
 * and sorted by subdistrict name.
 */
package de.welmelor.mobile.model.mrb;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import de.welmelor.mobile.helper.ArraysHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * A District is a collection of sub districts.
 *
 */
public class District implements Parcelable {

	private String name;

	private List<Subdistrict> subDistricts;

	private int sortOrder;

    /**
     * Leaves name and subDistricts null and sortOrder zero; only the Parcel constructor allocates
     * the list.
     */
    public District() {
    }

    public District(@NonNull Parcel parcel) {
        // readList appends into a list it is given, so the list must exist before the read.
        subDistricts = new ArrayList<>();

        this.name = parcel.readString();
        parcel.readList(subDistricts, Subdistrict.class.getClassLoader());
        this.sortOrder = parcel.readInt();
    }

    @NonNull
	public String getName() {
		return name;
	}

    @NonNull
	public List<Subdistrict> getSubdistricts() {
		return subDistricts;
	}

	public int getSortOrder() {
		return sortOrder;
	}

    @Override
    public boolean equals(Object object) {
        boolean equals = false;

        if (object != null && object instanceof District) {
            final District district = (District) object;

            equals = ArraysHelper.equals(
                    district.name, name,
                    district.subDistricts, subDistricts,
                    district.sortOrder, sortOrder
            );
        }

        return equals;
    }

    @Override
    public int hashCode() {
        return ArraysHelper.deepHashCode(name, subDistricts, sortOrder);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeString(getName());
        parcel.writeList(getSubdistricts());
        parcel.writeInt(sortOrder);
    }

    public static final Creator<District> CREATOR = new Creator<District>() {
        @Override
        public District createFromParcel(@NonNull Parcel parcel) {
            return new District(parcel);
        }

        @Override
        public District[] newArray(int size) {
            return new District[size];
        }
    };

    @NonNull
    public SortedMap<String, Subdistrict> getMappedSubdistricts() {
        final SortedMap<String, Subdistrict> subdistrictsNameMap = new TreeMap<>();

        // Names become keys in a TreeMap, so they sort in natural String order, and a later
        // subdistrict with the same name replaces an earlier one.
        for (Subdistrict subdistrict : subDistricts) {
            subdistrictsNameMap.put(subdistrict.getName(), subdistrict);
        }

        return Collections.unmodifiableSortedMap(subdistrictsNameMap);
    }
}
