/*
 * Carries one picture's bounds, url and smallUrl, and implements Parcelable so the object can be
 * written to a Parcel and rebuilt through CREATOR.
 */
package cn.elrevia.show.linkus.srsc.bean;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class PicPreviewBean implements Parcelable {
    public Rect mBounds;
    public String url;
    public String smallUrl;

    public Rect getmBounds() {
        return mBounds;
    }

    public void setmBounds(Rect mBounds) {
        this.mBounds = mBounds;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public PicPreviewBean() {
    }

    /**
     * Reads mBounds, url and smallUrl in exactly the order writeToParcel writes them. Changing one
     * order without the other swaps the strings or breaks the read.
     */
    public PicPreviewBean(Parcel in) {
        mBounds = in.readParcelable(Rect.class.getClassLoader());
        url = in.readString();
        smallUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mBounds, flags);
        dest.writeString(url);
        dest.writeString(smallUrl);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<PicPreviewBean> CREATOR = new Creator<PicPreviewBean>() {
        @Override
        public PicPreviewBean createFromParcel(Parcel in) {
            return new PicPreviewBean(in);
        }

        @Override
        public PicPreviewBean[] newArray(int size) {
            // Returns an array of nulls of the requested length for the framework to fill.
            return new PicPreviewBean[size];
        }
    };
}
