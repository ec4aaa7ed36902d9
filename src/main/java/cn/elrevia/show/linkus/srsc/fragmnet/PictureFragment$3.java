package cn.elrevia.show.linkus.srsc.fragmnet;

import android.content.Intent;
import android.view.View;

import cn.elrevia.show.linkus.srsc.activity.ImageDetailsActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class PictureFragment$3 implements BaseQuickAdapter.OnItemClickListener {

    public final PictureFragment fragment;

    public PictureFragment$3(PictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens details for the tapped row. The position is sent along so the result can update
        // the same dataList entry.
        Intent intent = new Intent(fragment.getActivity(), ImageDetailsActivity.class);
        intent.putExtra("uid", fragment.dataList.get(position).getUser_id());
        intent.putExtra("id", fragment.dataList.get(position).getId());
        intent.putExtra("position", position);
        // Request code 1 is the value that onActivityResult checks for.
        fragment.getActivity().startActivityForResult(intent, 1);
    }
}
