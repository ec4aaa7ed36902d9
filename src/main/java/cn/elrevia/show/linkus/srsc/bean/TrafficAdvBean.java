/*
 * Holds a numeric code and an ArrayList of DataBean entries, each an image address and a target
 * address. DataBean implements Parcelable, so entries can be written into a Parcel and rebuilt
 * through CREATOR. The order in which fields are written must match the order in which they are
 * read.
 */
package cn.elrevia.show.linkus.srsc.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

public class TrafficAdvBean {
    public int code;
    public ArrayList<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Parcelable {
        public String imgUrl;
        public String url;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public DataBean() {
        }

        /**
         * Reads imgUrl and then url, the same order writeToParcel writes them. Swapping either
         * side would put each value into the other's field.
         */
        public DataBean(Parcel in) {
            imgUrl = in.readString();
            url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(imgUrl);
            dest.writeString(url);
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        /**
         * The Parcelable machinery uses this to rebuild single entries and arrays of them.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
