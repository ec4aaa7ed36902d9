package cn.elrevia.show.linkus.srsc.activity;

import android.view.View;

import cn.elrevia.show.linkus.srsc.dialog.HintDialog;

public class MyInfoActivity$2
  implements View.OnClickListener
{
  public final MyInfoActivity activity;
  public final HintDialog dialog;

  public MyInfoActivity$2(MyInfoActivity activity, HintDialog dialog)
  {
      this.activity = activity;
      this.dialog = dialog;
  }

  @Override
  public void onClick(View view)
  {
      // Cancel closes the dialog and the screen, dropping every unsaved edit.
      this.dialog.dialog.dismiss();
      this.activity.finish();
  }
}
