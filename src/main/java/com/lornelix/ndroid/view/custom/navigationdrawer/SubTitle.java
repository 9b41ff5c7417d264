package com.lornelix.ndroid.view.custom.navigationdrawer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Child row of a drawer group (TitleMenu): a sub-channel, known by its name.
 */
public class SubTitle implements Parcelable {
    private String name;

    public SubTitle(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
    }

    protected SubTitle(Parcel in) {
        this.name = in.readString();
    }

    public static final Creator<SubTitle> CREATOR = new Creator<SubTitle>() {
        @Override
        public SubTitle createFromParcel(Parcel source) {
            return new SubTitle(source);
        }

        @Override
        public SubTitle[] newArray(int size) {
            return new SubTitle[size];
        }
    };
}
