/*
 * Pairs a list of floats with a single float and makes the pair Parcelable. Plain accessors set
 * and read both fields. CREATOR rebuilds objects through the protected Parcel constructor, which
 * reads back exactly the one float that writeToParcel writes.
 */
package com.zaltavan.big_breast2.modle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FloatSeries implements Parcelable {

    private List<Float> values;
    private float value;

    FloatSeries() {
    }

    public List<Float> getValues() {
        // Returns the stored list itself, so changes made through it show in this object.
        return values;
    }

    public float getValue() {
        return value;
    }

    public void setValues(List<Float> values) {
        this.values = values;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public static final Parcelable.Creator<FloatSeries> CREATOR
            = new Parcelable.Creator<FloatSeries>() {
        public FloatSeries createFromParcel(Parcel in) {
            return new FloatSeries(in);
        }

        public FloatSeries[] newArray(int size) {
            return new FloatSeries[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    // Only the single value is parcelled; the list is not written.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(value);
    }

    // De-parcel object
    protected FloatSeries(Parcel in) {
        // Because only value is read, values is null on any object rebuilt from a Parcel.
        value = in.readFloat();
    }
}
