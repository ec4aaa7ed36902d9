/*
 * Location model whose Status enum grades what is known, from invalid, through coordinates only,
 * to coordinates plus a detailed address.
 */
package cn.elrevia.show.linkus.location.model;

public class NimLocation {
    public static class TAG {
    }

    /**
     * 定位状态
     */
    public enum Status {
        /**
         * 地理位置信息无效
         */
        INVALID(0),
        /**
         * 拥有地理位置
         */
        HAS_LOCATION(1),
        /**
         * 拥有地理位置和详细地址
         */
        HAS_LOCATION_ADDRESS(2);

        Status(int code) {
        }
    }

    public class NimAddress {
    }

}
