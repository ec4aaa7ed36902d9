/*
 * Maps integer mic-link request codes to constants; typeOfValue scans values() in declaration
 * order.
 */
package cn.elrevia.show.linkus.live.constant;

/** Description:请求连麦的类型 */
public enum MicApplyEnum {
  /** 音视频 */
  VIDEO_VIDEO(0),
  /** 静音 */
  VIDEO_AUDIO(1),
  /** 纯音频 */
  AUDIO(2);

  public int value;

  private MicApplyEnum(int value) {
    this.value = value;
  }

  public static MicApplyEnum typeOfValue(int value) {
    for (MicApplyEnum mae : values()) {
      if (mae.getValue() == value) {
        return mae;
      }
    }
    // Unknown codes, such as 5, become VIDEO_VIDEO rather than null.
    return VIDEO_VIDEO;
  }

  public int getValue() {
    return value;
  }
}
