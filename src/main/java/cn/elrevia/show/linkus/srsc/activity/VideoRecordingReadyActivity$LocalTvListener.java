/*
 * Empty class implementing SelectDialog.LocalTv, adding no members of its own.
 */
package cn.elrevia.show.linkus.srsc.activity;

import cn.elrevia.show.linkus.srsc.dialog.SelectDialog;

public class VideoRecordingReadyActivity$LocalTvListener implements SelectDialog.LocalTv {
}
