/*
 * Turns a numeric country code string into the flag drawable shown for that country, falling back
 * to a default flag.
 */
package cn.elrevia.show.linkus.srsc.utli;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.elrevia.show.linkus.R;

public class CountryDrawables {

    /**
     * Matching is exact string equality, so "01" or " 1" are unknown codes and get the same
     * Bangladesh drawable as "1"; every branch, the fallback included, assigns a resource.
     */
    public static Drawable getCountryDrawable(Context context, String str) {

        Drawable drawable = null;
        // Codes are compared in order with the constant on the left of equals, which is why a null
        // str reaches the final else instead of throwing.
        if ("1".equals(str)) {
            drawable = context.getResources().getDrawable(R.drawable.country_status_bangladesh);
        } else if ("2".equals(str)) {
            drawable = context.getResources().getDrawable(R.drawable.country_status_india);
        } else if ("3".equals(str)) {
            // Codes "3", "4" and "100" all resolve to the same China drawable.
            drawable = context.getResources().getDrawable(R.drawable.country_status_china);
        } else if ("4".equals(str)) {
            drawable = context.getResources().getDrawable(R.drawable.country_status_china);
        } else if ("5".equals(str)) {
            drawable = context.getResources().getDrawable(R.drawable.country_status_malaysia);
        } else if ("6".equals(str)) {
            drawable = context.getResources().getDrawable(R.drawable.country_status_singapore);
        } else if ("7".equals(str)) {
            drawable = context.getResources().getDrawable(R.drawable.country_status_thailand);
        } else if ("8".equals(str)) {
            drawable = context.getResources().getDrawable(R.drawable.country_status_saudiarabia);
        } else if ("9".equals(str)) {
            drawable = context.getResources().getDrawable(R.drawable.country_status_vietnam);
        } else if ("10".equals(str)) {
            drawable = context.getResources().getDrawable(R.drawable.country_status_qatar);
        } else if ("11".equals(str)) {
            drawable = context.getResources().getDrawable(R.drawable.country_status_kuwait);
        } else if ("12".equals(str)) {
            drawable = context.getResources().getDrawable(R.drawable.country_status_jordan);
        } else if ("100".equals(str)) {
            drawable = context.getResources().getDrawable(R.drawable.country_status_china);
        }else if("101".equals(str)){
            // Codes 101 to 106 use the country_item_ drawables instead of the country_status_ set
            // used for the lower codes.
            drawable = context.getResources().getDrawable(R.drawable.country_item_uae);
        }else if("102".equals(str)){
            drawable = context.getResources().getDrawable(R.drawable.country_item_pakistan);
        }else if("103".equals(str)){
            drawable = context.getResources().getDrawable(R.drawable.country_item_indonesia);
        }else if("104".equals(str)){
            drawable = context.getResources().getDrawable(R.drawable.country_item_philippines);
        }else if("105".equals(str)){
            drawable = context.getResources().getDrawable(R.drawable.country_item_georgia);
        }else if("106".equals(str)){
            drawable = context.getResources().getDrawable(R.drawable.country_item_russia);
        } else {
            // Any code not listed above lands here and shows the same flag as "1".
            drawable = context.getResources().getDrawable(R.drawable.country_status_bangladesh);
        }

        return drawable;
    }

}
