/*
 * Carries one received-gift event: an int type tag and a data part naming the gift, its count, the
 * sender's profile fields and running received totals. Accessors only read or write fields, with
 * no checks; every data field is text, so counts and totals must be parsed by whoever sums or
 * compares them.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class GiftRecBean {

    public DataBean data;
    /**
     * A plain int that reads 0 when unset, so a caller branching on it cannot tell an unset tag
     * from an explicit 0.
     */
    public int type;

    public DataBean getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Nothing here ties giftId to giftName or giftUrl; they stay consistent only if whoever fills
     * them sets them together.
     */
    public static class DataBean {
        public String giftId;
        public String giftName;
        /**
         * Text count; Integer.parseInt throws NumberFormatException on null, empty or non-digit
         * text such as "" or "x2", so callers converting it must handle that.
         */
        public String giftNumber;
        public String giftUrl;
        public String headUrl;
        public String level;
        public String nickName;
        public String nim_userId;
        /**
         * Gold and silver totals are kept apart; adding them needs both parsed, so "5" and "3"
         * give 8, while joining the strings would give "53".
         */
        public String receiveGoldNum;
        public String receiveSilverNum;
        public String totalShowTicket;
        public String vip;

        public String getGiftId() {
            return giftId;
        }

        public String getGiftName() {
            return giftName;
        }

        public String getGiftNumber() {
            return giftNumber;
        }

        public String getGiftUrl() {
            return giftUrl;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getLevel() {
            return level;
        }

        public String getNickName() {
            return nickName;
        }

        public String getNim_userId() {
            return nim_userId;
        }

        public String getReceiveGoldNum() {
            return receiveGoldNum;
        }

        public String getReceiveSilverNum() {
            return receiveSilverNum;
        }

        public String getTotalShowTicket() {
            return totalShowTicket;
        }

        public String getVip() {
            return vip;
        }

        public void setGiftId(String giftId) {
            this.giftId = giftId;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public void setGiftNumber(String giftNumber) {
            this.giftNumber = giftNumber;
        }

        public void setGiftUrl(String giftUrl) {
            this.giftUrl = giftUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setNim_userId(String nim_userId) {
            this.nim_userId = nim_userId;
        }

        public void setReceiveGoldNum(String receiveGoldNum) {
            this.receiveGoldNum = receiveGoldNum;
        }

        public void setReceiveSilverNum(String receiveSilverNum) {
            this.receiveSilverNum = receiveSilverNum;
        }

        public void setTotalShowTicket(String totalShowTicket) {
            this.totalShowTicket = totalShowTicket;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }
    }
}
