/*
 * Photo picker screen that shows the paths from a FileTraversal in a grid and lets the user tick
 * up to the count given in the size extra. Each pick also appears as a thumbnail in a strip. A
 * grid click updates remaining, selectedFiles, selectedViews, the strip and the adapter's
 * checkedStates together, so a recycled row keeps its tick. Tapping a strip thumbnail opens a
 * pager over the chosen files. The complete button returns them under files with result code 1.
 */
package cn.elrevia.show.linkus.logic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.moments.ImagePagerActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 相册展示类
 */
public class ImgActivity extends Activity implements OnClickListener {
	
	/**
	 * Ends the analytics page and session begun in onResume, using the same pageName so the two
	 * calls pair up.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	// 选择的图片容器
	public LinearLayout selectedImageLayout;
	public GridView gridView;
	public TextView completeText;
	// 已选图片在列表中的位置与其缩略图
	public HashMap<Integer, ImageView> selectedViews;
	public ArrayList<String> selectedFiles;
	// 剩余可选图片数
	public int remaining;
	public ImgAdapter adapter;
	public Bundle extras;
	public RelativeLayout relativeLayout;
	public FileTraversal traversal;
	public String pageName = ImgActivity.class.getName();

	/**
	 * Builds a square thumbnail whose side is the measured height of relativeLayout minus 10, for
	 * example 110 for a 120-pixel bar, so it only gets a real size after layout has run; Glide
	 * loads the image centre-cropped over a placeholder.
	 */
	@SuppressLint("NewApi")
	public ImageView createItemView(String imageThumbPath, CheckBox checkBox) {

		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				relativeLayout.getMeasuredHeight() - 10,
				relativeLayout.getMeasuredHeight() - 10);

		ImageView imageView = new ImageView(this);

		imageView.setLayoutParams(params);
		
		Glide.with(NimApplication.appContext).load(imageThumbPath).apply(new
		RequestOptions().placeholder(R.mipmap.show_bag_default_ico) .centerCrop()).into
		(imageView);
		
		imageView.setOnClickListener(new ImgOnclick(imageThumbPath,checkBox));
		return imageView;
	}
	public class ImgOnclick implements OnClickListener{
		public CheckBox checkBox;
		
		public ImgOnclick(String imageThumbPath, CheckBox checkBox) {
        this.checkBox = checkBox;
    }

		/**
		 * The tapped view's index among the strip's children becomes the pager's start index; this
		 * matches selectedFiles because thumbnails are added in the same order as the paths.
		 */
		@Override
		public void onClick(View v) {
			ImagePagerActivity.start(ImgActivity.this, selectedFiles, selectedImageLayout.indexOfChild(v), 0, "");
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		// Hands the current selection back to the caller as a string list under files, with result
		// code 1.
		case R.id.photo_complete_tv:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("files", selectedFiles);
			intent.putExtras(bundle);
			this.setResult(1, intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_grally);

		TextView headName = (TextView) findViewById(R.id.head_name);
		headName.setText(getResources().getString(R
				.string.picture));
		gridView = (GridView) findViewById(R.id.gridView1);
		// 初始化最大可选图片数
		remaining = getIntent().getIntExtra("size", 0);

		// If the size extra is absent, remaining is 0 and every selection attempt shows the limit
		// toast; data must hold a FileTraversal, because its files list backs both the adapter and
		// the click lookups.
		extras = getIntent().getExtras();
		traversal = extras.getParcelable("data");// 获取携带的数据
		adapter = new ImgAdapter(this, traversal.files);
		gridView.setAdapter(adapter);
		selectedImageLayout = (LinearLayout) findViewById(R.id.selected_image_layout);
		relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout2);
		findViewById(R.id.back).setOnClickListener(this);
		completeText = (TextView) findViewById(R.id.photo_complete_tv);
		findViewById(R.id.photo_complete_tv).setOnClickListener(this);
		// Created before any grid click can arrive, so the click handler always finds both
		// collections.
		selectedViews = new HashMap<Integer, ImageView>();
		selectedFiles = new ArrayList<String>();
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The holder that ImgAdapter.getView tagged on this row gives its check box; the
				// box's state before toggling decides whether the click deselects or selects.
				ImgAdapter.Holder holder = (ImgAdapter.Holder) view.getTag();
				String filePath = null;
				// 取出所点击list中position索引的值
				filePath = traversal.files.get(position);
				// holder的CheckBox如果选择就执行
				if (holder.checkBox.isChecked()) {
					// 取消选择，可选数量加一
					remaining += 1;
					// 移除照片墙上相应的view项
					selectedImageLayout.removeView(selectedViews.get(position));
					// 移除已选文件列表的相应项
					selectedFiles.remove(filePath);
					// Label shows the strip's child count, for example upload text (2) after one
					// of three picks is removed.
					completeText
							.setText(getString(R.string.upload_a_text)+"("
									+ selectedImageLayout.getChildCount()
									+ ")");
				} else {
                    // 添加图片，并判断是否超出可选数量
                    if (remaining == 0) {
                        // Returning here skips the toggle and the checkedStates update below, so
                        // the box stays unticked.
                        JUtils.Toast(R.string.select_9_images);
                        return;

                    } else if (remaining > 0) {
                        remaining -= 1;
                        ImageView imageView = createItemView(filePath, holder.checkBox);
                        if (imageView != null) {
                            // 放入选择图像集合
                            selectedViews.put(position, imageView);

                            // Path, view and strip entry are recorded together, because a later
                            // deselection removes the view by grid position and the path by value.
                            selectedFiles.add(filePath);
                            LayoutParams lp = (LayoutParams) imageView
                                    .getLayoutParams();
                            // Margins of 10 on the left and 5 at top and bottom space the
                            // thumbnails apart in the strip.
                            lp.setMargins(10, 5, 0, 5);
                            imageView.setLayoutParams(lp);
                            // 向图片墙上添加图片
                            selectedImageLayout.addView(imageView);
                            completeText
                                    .setText(getString(R.string.upload_a_text)+"("
                                            + selectedImageLayout
                                            .getChildCount() + ")");
                        }
                    }
				}
				// 切换CheckBox的状态
				holder.checkBox.toggle();
				// 在数据源HashMap里记录当前CheckBox状态
				adapter.checkedStates.put(position,
						holder.checkBox.isChecked());
			}
		});
	}

}
