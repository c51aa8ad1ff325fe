/*
 * A mutable record with public fields. Its Parcelable code writes twelve fields in a fixed order,
 * and the Parcel constructor reads them back in the same order. CREATOR is how Android rebuilds
 * instances, for example the "arr" list that the exercise menu hands to Activity_Play_Motion.
 */
package com.zaltavan.big_breast2.modle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One exercise (or food, or My Programs day) as loaded from the assets or the database and passed
 * to the player in a Parcel.
 */
public class MotionItem implements Parcelable {
    public int id;
    public int actionId;
    public String name;
    public String info;
    /**
     * The list starts empty rather than null because readStringList in the Parcel constructor
     * fills an existing list. The tests use images.get(0) and images.get(1) as the two preview
     * frames.
     */
    public List<String> images = new ArrayList<>();
    public int duration;
    public int day;
    public int countMotion;
    public String film;
    public int imageCount;
    public int startTime;
    public String key;

    public MotionItem() {
    }

    /**
     * Each read must match writeToParcel field for field. A field added, removed or moved on one
     * side only would shift every later value and corrupt the rebuilt item.
     */
    protected MotionItem(Parcel in) {
        id = in.readInt();
        actionId = in.readInt();
        name = in.readString();
        info = in.readString();
        in.readStringList(images);
        duration = in.readInt();
        day = in.readInt();
        countMotion = in.readInt();
        film = in.readString();
        imageCount = in.readInt();
        startTime = in.readInt();
        key = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(actionId);
        dest.writeString(name);
        dest.writeString(info);
        dest.writeStringList(images);
        dest.writeInt(duration);
        dest.writeInt(day);
        dest.writeInt(countMotion);
        dest.writeString(film);
        dest.writeInt(imageCount);
        dest.writeInt(startTime);
        dest.writeString(key);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so there are no special contents to
        // report.
        return 0;
    }

    public static final Creator<MotionItem> CREATOR = new Creator<MotionItem>() {
        @Override
        public MotionItem createFromParcel(Parcel in) {
            return new MotionItem(in);
        }

        @Override
        public MotionItem[] newArray(int size) {
            return new MotionItem[size];
        }
    };
}
