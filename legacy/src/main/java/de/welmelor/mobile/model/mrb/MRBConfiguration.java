/*
 * Holds a configuration read from a Parcel: a list of default names and a list of districts, where
 * each District carries its own subdistricts. Instances are built only from a Parcel, through
 * CREATOR or the constructor, and writeToParcel writes them back in the same order, string list
 * first. getMappedDistricts turns the district list into a read-only lookup sorted by name.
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

public class MRBConfiguration implements Parcelable {

	public static final Creator<MRBConfiguration> CREATOR = new Creator<MRBConfiguration>() {
		@Override
		public MRBConfiguration createFromParcel(@NonNull Parcel parcel) {
			return new MRBConfiguration(parcel);
		}

		@Override
		public MRBConfiguration[] newArray(int size) {
			return new MRBConfiguration[size];
		}
	};

	private List<String> defaultDistricts;

	private List<District> districts;

	/**
	 * Both lists are allocated before reading because readStringList and readList fill a list
	 * passed in; the reads follow the write order in writeToParcel.
	 */
	public MRBConfiguration(@NonNull Parcel parcel) {
		defaultDistricts = new ArrayList<>();
		districts = new ArrayList<>();

		parcel.readStringList(defaultDistricts);
		parcel.readList(districts, District.class.getClassLoader());
	}

    /**
     * Returns the stored list itself, so a caller's changes alter this configuration and its
     * equals and hashCode.
     */
    @NonNull
	public List<String> getNamesOfDefaultSubdistricts() {
		return defaultDistricts;
	}

    @NonNull
	public List<District> getDistricts() {
		return districts;
	}

    @Override
    public boolean equals(Object object) {
        boolean equals = false;

        if (object != null && object instanceof MRBConfiguration) {
            final MRBConfiguration configuration = (MRBConfiguration) object;

            equals = ArraysHelper.equals(
                    configuration.defaultDistricts, defaultDistricts,
                    configuration.districts, districts
            );
        }

        return equals;
    }

    @Override
    public int hashCode() {
        return ArraysHelper.deepHashCode(defaultDistricts, districts);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeStringList(defaultDistricts);
        parcel.writeList(districts);
    }

    @NonNull
    public SortedMap<String, District> getMappedDistricts() {
        final SortedMap<String, District> districtsNameMap = new TreeMap<>();

        // Keyed by District name in natural order; of two districts with equal names, the later
        // one in the list wins.
        for (District district : districts) {
            districtsNameMap.put(district.getName(), district);
        }

        return Collections.unmodifiableSortedMap(districtsNameMap);
    }
}
