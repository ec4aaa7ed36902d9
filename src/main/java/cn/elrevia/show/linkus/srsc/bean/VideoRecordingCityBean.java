/*
 * Holds a numeric code, a list of DataBean entries, and two top-level strings, token and accid.
 * Each DataBean carries a city, an id, an address and a show time as strings. It implements
 * Parcelable, so entries can be written into a Parcel and rebuilt through CREATOR.
 */
package cn.elrevia.show.linkus.srsc.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class VideoRecordingCityBean {
    public int code;
    public List<DataBean> data;
    /**
     * Sits beside the list rather than inside an entry, so it is not carried along when a DataBean
     * is parcelled.
     */
    public String token;
    public String accid;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public static class DataBean implements Parcelable {
        public String city;
        public String id;
        public String url;
        public String show_time;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getShow_time() {
            return show_time;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }

        /**
         * Public no-argument constructor, so an entry can be built empty and then filled through
         * its setters or fields.
         */
        public DataBean() {
        }

        /**
         * Reads city, id, url and show_time in that order. It must stay in step with
         * writeToParcel, or each value lands in another field.
         */
        public DataBean(Parcel in) {
            city = in.readString();
            id = in.readString();
            url = in.readString();
            show_time = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(city);
            dest.writeString(id);
            dest.writeString(url);
            dest.writeString(show_time);
        }

        @Override
        public int describeContents() {
            // Zero means no file descriptors are written.
            return 0;
        }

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
