/*
 * Builds a cancelable dialog that holds a three-column grid of countries, read at construction
 * from three parallel string resource arrays. The adapter draws each country's name and icon and
 * shades the row whose code matches the one CatchUtil.getCode returns for the adapter's context.
 * Taps go to the grid's click listener, which passes the position and bean on to whatever
 * ItemClick is assigned to itemClickListener; with none assigned, taps do nothing. Callers open
 * and close the dialog with toggle and hide.
 */
package cn.elrevia.show.linkus.srsc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.SelectCountryBean;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SelectCountryDialog {

    public Context            context;
    public Dialog             dialog;
    public View view;
    public RecyclerView       recyclerView;
    public CountryAdapter     adapter;
    public List<SelectCountryBean> countries;
    /**
     * Callers set this public field directly; the click handler reads it on every tap, so it can
     * be assigned or replaced any time after construction.
     */
    public ItemClick          itemClickListener;

    public interface ItemClick {
        void onCountryClick(int position, SelectCountryBean bean);
    }

    public class CountryAdapter extends BaseQuickAdapter<SelectCountryBean, BaseViewHolder> {

        public CountryAdapter(@LayoutRes int layoutResId, List<SelectCountryBean> data) {
            super(layoutResId,data);
        }

        @Override
        public void convert(BaseViewHolder helper, SelectCountryBean item) {
            ((TextView) helper.getView(R.id.text_country)).setText(item.getCountryName());
            ((ImageView) helper.getView(R.id.iv_country)).setImageResource(item.getCountryIcon());
            LinearLayout ll = (LinearLayout) helper.getView(R.id.ll_item);
            // highlight the country that is currently stored
            if (item.getcCode().equals(CatchUtil.getCode(mContext))) {
                ll.setBackgroundColor(Color.parseColor("#f5f4f4"));
            } else {
                // Non-matching rows are set back to transparent because RecyclerView reuses row
                // views, and a reused row would otherwise keep an earlier highlight.
                ll.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            }
        }
    }

    public SelectCountryDialog(Context context) {
        this.context = context;
        this.dialog = new Dialog(context, R.style.Theme_login_FloatActivity);
        this.dialog.setCancelable(true);
        this.dialog.setCanceledOnTouchOutside(true);
        
        countries = new ArrayList<>();
        this.view = View.inflate(context, R.layout.dialog_select_country, null);
        this.recyclerView = view.findViewById(R.id.rv_country);

        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        this.recyclerView.setLayoutManager(layoutManager);

        String[] countryName = context.getResources().getStringArray(R.array.live_country_name);
        String[] countryCode = context.getResources().getStringArray(R.array.live_country_code);
        String[] countryPic = context.getResources().getStringArray(R.array.live_country_pic);
        // The code and picture arrays are read with the name array's index, so both must be at
        // least as long as the name array; each picture entry is a drawable name that is resolved
        // to a resource id, which is 0 when no drawable has that name.
        for (int i = 0; i < countryName.length; i++) {
            // the entry with code "100" is not offered
            if (!countryCode[i].equals("100")) {
                countries.add(new SelectCountryBean(countryName[i], context.getResources().
                    getIdentifier(countryPic[i], "drawable", context.getPackageName()), countryCode[i]));
            }
        }
        adapter = new CountryAdapter(R.layout.item_select_country, countries);
        this.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (itemClickListener != null) {
                    // The bean is taken from countries by adapter position, and the "100" entry
                    // was never added, so positions count only the offered countries.
                    itemClickListener.onCountryClick(position, countries.get(position));
                }
            }
        });
        this.dialog.setContentView(view);
    }

    public void hide() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    /**
     * Shows the dialog when it is hidden and dismisses it when it is showing; hide only ever
     * dismisses, so use hide when the dialog must end up closed.
     */
    public void toggle() {
        if (this.dialog != null) {
            if (!this.dialog.isShowing()) {
                this.dialog.show();
            } else {
                this.dialog.dismiss();
            }
        }
    }

}
