/*
 * Carries a menu entry's name and priority between Android components as a Parcelable.
 * writeToParcel writes the name, then the priority. The Parcel constructor used by CREATOR reads
 * them back in that same order, so the two must always change together.
 */
package com.beltavex.actionscanner.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the scanner's settings menu and its place in the menu order.
 */
public class ScannerMenuItem implements Parcelable {

    private String name;
    private int priority;

    public ScannerMenuItem(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them. A different order would read
     * the wrong slot.
     */
    protected ScannerMenuItem(Parcel in) {
        name = in.readString();
        priority = in.readInt();
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(priority);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScannerMenuItem> CREATOR = new Creator<ScannerMenuItem>() {
        @Override
        public ScannerMenuItem createFromParcel(Parcel in) {
            return new ScannerMenuItem(in);
        }

        @Override
        public ScannerMenuItem[] newArray(int size) {
            return new ScannerMenuItem[size];
        }
    };
}
