/*
 * Callback for a completed VIP purchase, carrying the result bean and the VIP info string.
 */
package cn.elrevia.show.linkus.srsc.interfaces;

import cn.elrevia.show.linkus.srsc.bean.BuyVipResultBean;

/**
 * Told of a finished VIP purchase with the purchase result and the VIP info it was bought for.
 */
public interface BuyVipListener {
    void buyVipListener(BuyVipResultBean result, String vipInfo);
}
