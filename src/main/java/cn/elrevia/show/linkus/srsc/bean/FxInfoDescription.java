/*
 * Describes one entry by a name, an int image value and a package id, and implements Parcelable so
 * Android can pass it between components. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, and CREATOR connects the two.
 */
package cn.elrevia.show.linkus.srsc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FxInfoDescription implements Parcelable {
    public String mFxName;
    public int mFxImage;

    public int getFxImage() {
        return mFxImage;
    }

    public String getFxName() {
        return mFxName;
    }
   
    public String mFxPackageId;

    public String getFxPackageId() {
        return mFxPackageId;
    }

    public void setFxImage(int mFxImage) {
        this.mFxImage = mFxImage;
    }

    public void setFxName(String mFxName) {
        this.mFxName = mFxName;
    }

    public void setFxPackageId(String mFxPackageId) {
        this.mFxPackageId = mFxPackageId;
    }
    /**
     * Leaves both strings null and mFxImage 0 until the setters run.
     */
    public FxInfoDescription() {
    }

    /**
     * Returning 0 marks the parcel as holding no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes string, int, string in that order, matching the reads in the Parcel constructor.
     * Adding or reordering a field means changing both places, or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mFxName);
        out.writeInt(mFxImage);
        out.writeString(mFxPackageId);
    }

    /**
     * Android reads this static CREATOR field to rebuild instances. newArray returns an array of
     * the given size filled with nulls.
     */
    public static final Parcelable.Creator<FxInfoDescription> CREATOR
            = new Parcelable.Creator<FxInfoDescription>() {
        public FxInfoDescription createFromParcel(Parcel in) {
            return new FxInfoDescription(in);
        }

        public FxInfoDescription[] newArray(int size) {
            return new FxInfoDescription[size];
        }
    };

    public FxInfoDescription(Parcel in) {
        mFxName = in.readString();
        mFxImage = in.readInt();
        mFxPackageId = in.readString();
    }

}
