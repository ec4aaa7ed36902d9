/*
 * Counts gifts per user. saveGift increments a per-user count keyed by giftId, getGift returns
 * that user's map or null, and clear empties everything.
 */
package cn.elrevia.show.linkus.live.helper;

import java.util.HashMap;
import java.util.Map;

/** Description:礼物缓存 */
public class GiftCache {

  public static GiftCache getInstance() {
    return GiftCache.InstanceHolder.instance;
  }

  public Map<String, Map<Integer, Integer>> cache = new HashMap<>();

  public void clear(){
    cache.clear();
  }

  public Map<Integer, Integer> getGift(String userId) {
    return cache.get(userId);
  }

  public void saveGift(String userId, int giftId) {

    Map<Integer, Integer> giftMap = cache.get(userId);
    if (giftMap == null) {
      giftMap = new HashMap<>();
      giftMap.put(giftId, 1);
    } else {
      if (!giftMap.containsKey(giftId)) {
        giftMap.put(giftId, 1);
      } else {
        // The first gift with id 7 stores 1, and a second gift with id 7 raises it to 2.
        int count = giftMap.get(giftId);
        giftMap.put(giftId, ++count);
      }
    }

    // This put matters only for a newly created map, because existing maps are already updated in
    // place.
    cache.put(userId, giftMap);
  }

  public static class InstanceHolder {
    public static final GiftCache instance = new GiftCache();
  }
}
