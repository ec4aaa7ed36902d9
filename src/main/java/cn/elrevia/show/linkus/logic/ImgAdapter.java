/*
 * Grid adapter over image paths that inflates a thumbnail row with a check box and restores each
 * box from checkedStates. The map is seeded with false for every index at construction, and
 * ImgActivity writes into it after each toggle, so rows reused while scrolling show the right
 * state.
 */
package cn.elrevia.show.linkus.logic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.List;

public class ImgAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    public HashMap<Integer, Boolean> checkedStates;
    public List<String> paths;

    public ImgAdapter(Context context, List<String> paths) {
        super();
        this.context = context;
        this.paths = paths;
        inflater = LayoutInflater.from(context);
        checkedStates = new HashMap<Integer, Boolean>();
        // 初始化数据
        for (int i = 0; i < this.paths.size(); i++) {
            checkedStates.put(i, false);
        }
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is built and set as the tag on every call, even for a reused row, so the
        // tag always points at this row's current views.
        Holder holder = new Holder();

        if (convertView == null) {
			convertView = inflater.inflate(R.layout.imgsitem, null);
        }
        holder.image = (ImageView) convertView.findViewById(R.id.imageView1);
        holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox1);

        convertView.setTag(holder);

        String filePath = paths.get(position);
       Glide.with(NimApplication.appContext).load(filePath).apply(new
       RequestOptions().placeholder(R.mipmap.show_bag_default_ico) .centerCrop())
       .into(holder.image);

        // Unboxes the stored Boolean; every index from 0 to size minus 1 was seeded, so the lookup
        // finds a value for every path present at construction.
        holder.checkBox.setChecked(checkedStates.get(position));
        return convertView;
    }

    public class Holder {
        public ImageView image;
        public CheckBox checkBox;

    }
}
