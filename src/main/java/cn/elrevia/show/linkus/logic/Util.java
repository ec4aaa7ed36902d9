/*
 * Wraps a Context; ImgFileListActivity queries its content resolver through it.
 */
package cn.elrevia.show.linkus.logic;

import android.content.Context;

public class Util {

    public Context context;

    public Util(Context context) {
        this.context = context;
    }

}
