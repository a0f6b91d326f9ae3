package com.dy.vertiness.basic.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One choosable entry (a person, column, folder, ...) of the mold pickers: its id, its name and
 * whether it is checked (or chosen, in the send-target lists).
 */
public class MoldInfo implements Parcelable {

    private String id;
    private String name;
    private boolean checked;
    private boolean choosed;

    public MoldInfo() {
    }

    protected MoldInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        checked = in.readByte() != 0;
        choosed = in.readByte() != 0;
    }

    public static final Creator<MoldInfo> CREATOR = new Creator<MoldInfo>() {
        @Override
        public MoldInfo createFromParcel(Parcel in) {
            return new MoldInfo(in);
        }

        @Override
        public MoldInfo[] newArray(int size) {
            return new MoldInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeByte((byte) (choosed ? 1 : 0));
    }
}
