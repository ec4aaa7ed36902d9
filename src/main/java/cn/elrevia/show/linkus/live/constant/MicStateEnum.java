/*
 * Converts integer host mic-link state codes to constants by a linear scan over values().
 */
package cn.elrevia.show.linkus.live.constant;

/** Description:主播端连麦状态 */
public enum MicStateEnum {
  /** 默认状态,无状态 */
  NONE(0),
  /** 等待中 */
  WAITING(1),
  /** 连接中 */
  CONNECTING(2),
  /** 已连接 */
  CONNECTED(3),
  /** 离开中 */
  LEAVING(4);

  public int value;

  private MicStateEnum(int value) {
    this.value = value;
  }

  public static MicStateEnum typeOfValue(int value) {
    for (MicStateEnum mse : values()) {
      if (mse.getValue() == value) {
        return mse;
      }
    }
    // Any unmatched code, such as -1 or 9, yields NONE, never null.
    return NONE;
  }

  public int getValue() {
    return value;
  }
}
