/*
 * Holds one named double constant and makes it Parcelable so it can travel inside a Bundle.
 * writeToParcel writes the name and then the value; the Parcel constructor reads them in the same
 * order, and CREATOR uses that constructor to rebuild instances.
 */
package com.norritec.act_constant;

import android.os.Parcel;
import android.os.Parcelable;

public class ConstantData implements Parcelable {
    public String name;
    public double value;

    public ConstantData(String name, double value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeDouble(value);
    }

    /**
     * Fields must be read in exactly the order writeToParcel wrote them; changing one order
     * without the other mixes up the string and double reads.
     */
    public ConstantData(Parcel in) {
        name = in.readString();
        value = in.readDouble();
    }

    /**
     * Implement Parcelable.Creator
     * Objects of parcelable class can be read from Parcel object
     */
    public static final Creator<ConstantData> CREATOR = new Creator<ConstantData>() {
        public ConstantData createFromParcel(Parcel in) {
            return new ConstantData(in);
        }

        public ConstantData[] newArray(int size) {
            return new ConstantData[size];
        }
    };


}
