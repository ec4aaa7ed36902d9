package cn.elrevia.show.linkus.srsc.activity;

import cn.elrevia.show.linkus.srsc.dialog.HintDialog;

public class MyInfoActivity$3
  implements HintDialog.EnterTv
{
  public final MyInfoActivity activity;
  public final HintDialog dialog;

  public MyInfoActivity$3(MyInfoActivity activity, HintDialog dialog)
  {
      this.activity = activity;
      this.dialog = dialog;
  }

  @Override
  public void enter()
  {
      // The screen stays open here. MyInfoActivity$1 finishes it only after a successful save.
      MyInfoActivity.updateUserInfo(this.activity);
      this.dialog.dialog.dismiss();
  }
}
