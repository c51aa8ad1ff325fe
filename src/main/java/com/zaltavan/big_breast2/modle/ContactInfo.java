/*
 * Carries five text fields of a contact and lets Android pass them between components as a Parcel.
 * writeToParcel flattens the fields in a fixed order, and CREATOR rebuilds an object through the
 * protected Parcel constructor, which reads them back in that same order.
 */
package com.zaltavan.big_breast2.modle;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactInfo implements Parcelable {

    private String name;
    private String address;
    private String city;
    private String zip;
    private String country;

    ContactInfo() {
    }

    public String getCountry() {
        return country;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public static final Parcelable.Creator<ContactInfo> CREATOR
            = new Parcelable.Creator<ContactInfo>() {
        public ContactInfo createFromParcel(Parcel in) {
            return new ContactInfo(in);
        }

        public ContactInfo[] newArray(int size) {
            return new ContactInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in the Parcel constructor; swapping two lines would
        // put values into the wrong fields on the receiving side.
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(zip);
        dest.writeString(country);
    }

    // De-parcel object
    protected ContactInfo(Parcel in) {
        name = in.readString();
        address = in.readString();
        city = in.readString();
        zip = in.readString();
        country = in.readString();
    }
}
