package com.brimemex.bb_modules.home.home_screen_association.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Home-grid entry that can travel in a Bundle, so each grid page gets its items through its
 * fragment arguments.
 */
public class GridItem extends Item implements Parcelable {

    public GridItem(long id, String itemRealID, String name, int drawable, String glBitmap, String type, int positionOnHome) {
        super(id, itemRealID, name, drawable, glBitmap, type, positionOnHome);
    }

    private GridItem(Parcel in) {
        this(in.readLong(), in.readString(), in.readString(), 0, in.readString(), in.readString(), 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads them.
        dest.writeLong(getId());
        dest.writeString(getItemRealID());
        dest.writeString(getName());
        dest.writeString(getBitmap());
        dest.writeString(getType());
    }

    public static final Creator<GridItem> CREATOR = new Creator<GridItem>() {
        @Override
        public GridItem createFromParcel(Parcel source) {
            return new GridItem(source);
        }

        @Override
        public GridItem[] newArray(int size) {
            return new GridItem[size];
        }
    };
}
