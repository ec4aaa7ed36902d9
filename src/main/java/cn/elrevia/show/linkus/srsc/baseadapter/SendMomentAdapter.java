/*
 * Backs a grid of the photos chosen for a new post, with a trailing add tile while there are fewer
 * than nine photos. getCount and getView both treat the position equal to the photo count as the
 * add tile. onItemClick uses the same test to either open a bottom dialog for choosing or taking a
 * photo, or start SendMomentViewpagerActivity at the tapped photo. The dialog is stored in the
 * activity's pickerDialog field, and its two choice buttons send their clicks to the activity
 * itself.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.activity.SendMomentActivity;
import cn.elrevia.show.linkus.srsc.activity.SendMomentViewpagerActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class SendMomentAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    public SendMomentActivity activity;
    public List<String> photoPaths;

    public SendMomentAdapter(SendMomentActivity activity, List<String> photoPaths) {
        this.activity = activity;
        this.photoPaths = photoPaths;
    }

    @Override
    public int getCount() {
        // No photos still gives one cell, the add tile. 3 photos give 4 cells, with the add tile
        // at position 3, and 9 or more give exactly the photo count with no add tile.
        if (photoPaths == null || photoPaths.size() == 0) {
            return 1;
        }
        if(photoPaths.size() < 9){
            return photoPaths.size() + 1;
        }
        return photoPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is stored in the view's tag, so a recycled convertView skips inflation and
        // findViewById.
        ViewHolder holder = null;
        if(convertView==null){
            convertView = View.inflate(activity, R.layout.send_moment_item, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.send_moment_iv);
            convertView.setTag(holder);
        } else {
            //converView已经被缓存, 标签的缓存
            holder = (ViewHolder) convertView.getTag();
        }

        // This is the same add-tile test as in getCount and onItemClick. Any other position
        // indexes photoPaths directly, and an empty path skips the image load.
        if (photoPaths.size()<9 && photoPaths.size() == position) {
            Glide.with(NimApplication.appContext).load(R.mipmap.send_add_pic_ico).into(holder.imageView);
        } else {
            String photoPath = photoPaths.get(position);
            ImageView imageView = holder.imageView;
            if(!TextUtils.isEmpty(photoPath)) {
                Glide.with(NimApplication.appContext).load(photoPath).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);

            }
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView imageView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(photoPaths.size()<9 && photoPaths.size() == position){
            // Bottom dialog to pick a local photo or take one, built once and reused
            if (activity.pickerDialog == null) {
                activity.pickerDialog = new Dialog(activity, R.style.BottomDialog);
                View dialogView = View.inflate(activity, R.layout.photo_dialog, null);
                dialogView.findViewById(R.id.local_photo_tv).setOnClickListener(activity);
                dialogView.findViewById(R.id.take_phone_tv).setOnClickListener(activity);
                dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.pickerDialog.dismiss();
                    }
                });
                activity.pickerDialog.setCancelable(true);
                activity.pickerDialog.setCanceledOnTouchOutside(true);
                activity.pickerDialog.setContentView(dialogView);
                activity.pickerDialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            activity.pickerDialog.show();
        }else{
            // The viewer receives activity.selectedPaths rather than this adapter's photoPaths,
            // with the grid position as its starting index.
            SendMomentViewpagerActivity.start(activity, activity.selectedPaths, position);
        }
    }
}
