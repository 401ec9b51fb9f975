/*
 * Parcelable tab descriptor holding an id, title, badge count, selected and enabled flags, and an
 * attached Fragment. Only id, title, count and enabled are written to and read from a Parcel, in
 * that order. selected and fragment come back from a Parcel as their defaults, false and null.
 */
package com.solnorix.phantom.plugin.agent.activity.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

public class TabItem implements Parcelable {
    public int id;
    public boolean selected = false;
    /**
     * 标题
     */
    public String title = null;
    /**
     * 数字
     */
    public int count;
    public Fragment fragment = null;
    public boolean enabled = false;

    /**
     * The raw Creator returns Object; the two helper methods build the typed TabItem and TabItem[]
     * results.
     */
    public static final Parcelable.Creator<TabItem> CREATOR = new Creator() {

        @Override
        public Object createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newTabItemArray(size);
        }

        public TabItem readFromParcel(Parcel in) {
            return new TabItem(in);
        }

        public TabItem[] newTabItemArray(int size) {
            return new TabItem[size];
        }
    };

    public TabItem(int id, String title, int count) {
        this.title = title;
        this.id = id;
        this.count = count;
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them; changing one side alone
     * shifts every later field.
     */
    public TabItem(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.count = in.readInt();
        // enabled travels as an int, with 1 meaning true and any other value read back as false.
        this.enabled = in.readInt() == 1;
    }

    public TabItem(int id, String title) {
        this(id, title, 0);
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.count);
        dest.writeInt(this.enabled ? 1 : 0);
    }
}
