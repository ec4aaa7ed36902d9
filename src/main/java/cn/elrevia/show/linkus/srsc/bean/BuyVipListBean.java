/*
 * Holds the VIP purchase options response: a result code and a list of entries, each with a vip
 * string, a picId and a list of price options. The price options implement Parcelable so they can
 * be put in an Intent or Bundle; their Parcel constructor and writeToParcel must handle the same
 * five ints in the same order.
 */
package cn.elrevia.show.linkus.srsc.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class BuyVipListBean {
    public int code;
    public List<DataBean> data;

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

    public static class DataBean {
        /**
         * rechange stays null until set; iterate it only after a check.
         */
        public List<RechangeBean> rechange;
        public String vip;
        public String picId;

        public List<RechangeBean> getRechange() {
            return rechange;
        }

        public void setRechange(List<RechangeBean> rechange) {
            this.rechange = rechange;
        }

        public String getVip() {
            return vip;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        public String getPicId() {
            return picId;
        }

        public void setPicId(String picId) {
            this.picId = picId;
        }

        /**
         * Prices are ints, so they hold whole numbers only and default to 0 when unset.
         */
        public static class RechangeBean implements Parcelable {
            public int renew_price;
            public int renew_return_price;
            public int price;
            public int return_price;
            public int type;

            public int getRenew_price() {
                return renew_price;
            }

            public void setRenew_price(int renew_price) {
                this.renew_price = renew_price;
            }

            public int getRenew_return_price() {
                return renew_return_price;
            }

            public void setRenew_return_price(int renew_return_price) {
                this.renew_return_price = renew_return_price;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getReturn_price() {
                return return_price;
            }

            public void setReturn_price(int return_price) {
                this.return_price = return_price;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * The no-argument constructor leaves every price and the type at 0.
             */
            public RechangeBean() {
            }

            /**
             * Reads the fields in exactly the order writeToParcel writes them: renew_price,
             * renew_return_price, price, return_price, type. Adding a field means adding it at the
             * same position in both places, or every later value shifts into the wrong field.
             */
            public RechangeBean(Parcel in) {
                renew_price = in.readInt();
                renew_return_price = in.readInt();
                price = in.readInt();
                return_price = in.readInt();
                type = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(renew_price);
                dest.writeInt(renew_return_price);
                dest.writeInt(price);
                dest.writeInt(return_price);
                dest.writeInt(type);
            }

            /**
             * Returns 0 because the parcel holds no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * CREATOR is the public static field Parcelable requires to rebuild RechangeBean
             * objects and arrays from a Parcel.
             */
            public static final Creator<RechangeBean> CREATOR = new Creator<RechangeBean>() {
                @Override
                public RechangeBean createFromParcel(Parcel in) {
                    return new RechangeBean(in);
                }

                @Override
                public RechangeBean[] newArray(int size) {
                    // newArray returns an array of nulls of the given size for the framework to
                    // fill.
                    return new RechangeBean[size];
                }
            };
        }
    }
}
