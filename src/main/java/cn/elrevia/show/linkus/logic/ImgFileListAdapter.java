/*
 * Draws each folder map as a row with a thumbnail, the folder name and the file count. Instead of
 * recycling convertView, it keeps its own list of inflated rows, indexed by position. The maps
 * come from ImgFileListActivity under the keys "filename", "filecount" and "imgpath".
 */
package cn.elrevia.show.linkus.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImgFileListAdapter extends BaseAdapter {

    public String fileCountKey = "filecount";
    public String fileNameKey = "filename";
    public String imgPathKey = "imgpath";
    public Context context;
    public List<HashMap<String, String>> data;
    public List<View> viewCache;
    public int selectedPosition = -1;// 选中位置
    public Bitmap[] bitmaps;

    public ImgFileListAdapter(Context context,
                              List<HashMap<String, String>> data) {
        super();
        this.context = context;
        this.data = data;
        // The data list must be non-null, since its size fixes the length of this array.
        bitmaps = new Bitmap[data.size()];
        viewCache = new ArrayList<View>();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A cached row is reused only for positions up to selectedPosition. That relies on the
        // cache holding one row per position, inflated in order from 0. While selectedPosition is
        // -1, every call inflates a fresh row and appends it to the cache.
        if (position == selectedPosition || position < selectedPosition) {// 不超过选中位置时复用缓存的视图
            holder = (Holder) viewCache.get(position).getTag();
            convertView = viewCache.get(position);
        } else {// 否则新建视图并加入缓存
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.imgfileadapter, null);
            holder.photo = (ImageView) convertView
                    .findViewById(R.id.filephoto_imgview);
            holder.fileCount = (TextView) convertView
                    .findViewById(R.id.filecount_textview);
            holder.fileName = (TextView) convertView
                    .findViewById(R.id.filename_textview);
            // The holder is stored in the tag so a reused row can get its views back without
            // calling findViewById again.
            convertView.setTag(holder);
            viewCache.add(convertView);

        }

        holder.fileName.setText(data.get(position).get(fileNameKey));
        holder.fileCount.setText(data.get(position).get(fileCountKey));
        // Glide loads the path with the application context, shows a placeholder until the load
        // finishes, and center-crops the image.
        Glide.with(NimApplication.appContext).load(data.get(position).get(imgPathKey)).apply(
                new RequestOptions().placeholder(R.mipmap.show_bag_default_ico).centerCrop()).into(holder.photo);
        return convertView;
    }

    public class Holder {
        public ImageView photo;
        public TextView fileCount;
        public TextView fileName;
    }
}
