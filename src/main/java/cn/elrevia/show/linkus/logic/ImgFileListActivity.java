/*
 * Lets the user pick an image folder. Once permission code 100 is granted, it reads every image
 * path from the external MediaStore, groups the paths by the name of their parent folder, and
 * shows one row per group through ImgFileListAdapter. Tapping a row opens ImgActivity with that
 * group and the "size" extra, under request code 1. When that returns result code 1 with a
 * non-empty "files" list, the received extras are sent back to this activity's caller with result
 * code 1 and the activity finishes.
 */
package cn.elrevia.show.linkus.logic;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.permission.MPermission;
import cn.elrevia.show.linkus.permission.annotation.OnMPermissionDenied;
import cn.elrevia.show.linkus.permission.annotation.OnMPermissionGranted;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

public class ImgFileListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Used as the page name for the MobclickAgent start and end calls in onResume and onPause.
     */
    public String pageName = ImgFileListActivity.class.getName();

    public ListView listView;
    /**
     * Filled in onBasicPermissionSuccess; its order matches the adapter rows, so onItemClick can
     * index it by list position.
     */
    public List<FileTraversal> fileTraversals;
    public ImgFileListAdapter adapter;
    public Util util;
    public int imgSize;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one used in onItemClick. Any other request or result code only
        // reaches super.
        if (requestCode == 1 && resultCode == 1) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                ArrayList<String> files = (ArrayList<String>) bundle.getStringArrayList("files");
                if (files != null && files.size() > 0) {
                    Intent mIntent = new Intent();
                    Bundle bundleT = new Bundle();
                    bundleT.putStringArrayList("files", files);
                    mIntent.putExtras(bundle);
                    this.setResult(1, mIntent);
                    finish();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Code 100 matches the request made in onCreate. If the permissions are refused, the user gets
     * a long toast and the activity closes.
     */
    @OnMPermissionDenied(100)
    public void onBasicPermissionFailed() {
        JUtils.ToastLong(getString(R.string.authorization_failed));
        finish();
    }

    @OnMPermissionGranted(100)
    public void onBasicPermissionSuccess() {
        listView = (ListView) findViewById(R.id.listView1);
        util = new Util(this);

        List<FileTraversal> filelist = new ArrayList<FileTraversal>();
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // getData returns the external images URI given to the constructor; the pick intent only
        // carries that URI and is never started.
        Uri originalUri = i.getData();

        List<String> list = new ArrayList<String>();
        // Only the DATA column is asked for, so column 0 of each row is the image's file path.
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = util.context.getContentResolver().query(originalUri, proj, null,
                null, null);

        while (cursor.moveToNext()) {
            String path = cursor.getString(0);

            File file = new File(path);
            list.add(file.getAbsolutePath());
        }
        cursor.close();

        List<String> list1 = new ArrayList<String>();
        TreeSet<String> treeSet = new TreeSet<String>();
        // The name of the second-to-last path segment becomes the group key. For example,
        // ".../DCIM/Camera/a.jpg" yields "Camera".
        for (int j = 0; j < list.size(); j++) {
            String[] temp = list.get(j).split("/");
            if (temp != null) {
                list1.add(temp[temp.length - 2]);
            } else {
                list1.add(null);
            }
        }
        // The TreeSet drops duplicate names and sorts them, so the rows appear in alphabetical
        // order. Folders with the same name under different parents merge into one group.
        for (int j = 0; j < list1.size(); j++) {
            treeSet.add(list1.get(j));
        }
        String[] admin = (String[]) treeSet.toArray(new String[] {});
        for (int j = 0; j < admin.length; j++) {
            String name = admin[j];
            FileTraversal fileTraversal = new FileTraversal();
            fileTraversal.dirPath = name;
            filelist.add(fileTraversal);
        }

        // Every path is matched against each folder name, scanning from the end. As a result, each
        // group's files are in reverse cursor order.
        for (int k = 0; k < filelist.size(); k++) {
            for (int j = list.size(); --j >= 0;) {
                String name = filelist.get(k).dirPath;
                String[] str = list.get(j).split("/");
                if (name.equals(str != null ? str[str.length - 2] : null)) {
                    filelist.get(k).files.add(list.get(j));
                }
            }
        }
        this.fileTraversals = filelist;
        List<HashMap<String, String>> listItems = new ArrayList<HashMap<String, String>>();

        if (fileTraversals != null) {
            for (int m = 0; m < fileTraversals.size(); m++) {
                HashMap<String, String> map = new HashMap<String, String>();
                // The count is the file total joined to "pager", so a group of 12 shows "12pager".
                map.put("filecount", fileTraversals.get(m).files.size()
                        + "pager");
                // Each group holds at least one file, because its name came from a path in the
                // list. The first entry, which is the last match in cursor order, is used as the
                // thumbnail.
                map.put("imgpath",
                        fileTraversals.get(m) == null ? null
                                : (String) fileTraversals.get(m).files.get(0));
                map.put("filename", fileTraversals.get(m).dirPath);
                listItems.add(map);
            }

        }
        adapter = new ImgFileListAdapter(this, listItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imgfilelist);
        // Defaults to 0 when the caller sends no "size"; the value is passed on to ImgActivity
        // unchanged.
        imgSize = getIntent().getIntExtra("size", 0);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getString(R.string.input_panel_photo));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The list is built only after these four permissions are granted. The outcome arrives
        // through the code 100 annotated methods.
        MPermission.with(this).addRequestCode(100)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .request();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        Intent i = new Intent();
        i.setClass(this, ImgActivity.class);
        Bundle bundle = new Bundle();
        // The whole group is handed to ImgActivity as a Parcelable under "data".
        bundle.putParcelable("data", fileTraversals.get(position));
        i.putExtras(bundle);
        i.putExtra("size", imgSize);
        startActivityForResult(i, 1);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The system result is forwarded to MPermission, which resolves it for this activity.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

}
