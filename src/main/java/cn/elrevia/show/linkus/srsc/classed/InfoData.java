/*
 * Builds a list of label and value rows from a user's profile, in the order birthday,
 * professional, region. Birthday is reformatted from yyyy-MM-dd to month and day; any empty value
 * is skipped.
 */
package cn.elrevia.show.linkus.srsc.classed;

import android.content.Context;
import android.text.TextUtils;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.InfoBean;
import cn.elrevia.show.linkus.srsc.bean.UserInfoBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class InfoData {

    public Context context;

    public InfoData(UserInfoBean user, Context context) {

        // Field initialisers run before this body, so infoItems and both formats already exist;
        // user.getData() must be non-null.
        infoItems.clear();
        this.context=context;

        String birthday = user.getData().getBirthday();
        if (!TextUtils.isEmpty(birthday)) {
            // Only strings with a dash are parsed; e.g. "1990-03-07" becomes "Mar 7". A parse
            // failure just omits the birthday row.
            if (birthday.contains("-")) {
                try {
                    Date date = isoDateFormat.parse(birthday);
                    birthday= displayDateFormat.format(date);
                    addItem(birthday, this.context.getResources().getString(R.string.birthday_text));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        addItem(user.getData().getProfessional(), this.context.getResources().getString(R.string.professional_text));
        addItem(user.getData().getRegion(), this.context.getResources().getString(R.string.region_text));
    }

    /**
     * Empty or null text adds nothing, so rows appear only for filled values.
     */
    public final void addItem(String text, String type) {
        if (!TextUtils.isEmpty(text)) {
            InfoBean item = new InfoBean();
            item.setName(type);
            item.setVale(text);
            infoItems.add(item);
        }
    }

    public SimpleDateFormat displayDateFormat = new SimpleDateFormat("MMM d", Locale.ENGLISH);
    public SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public List<InfoBean> infoItems= new ArrayList<InfoBean>();

}
