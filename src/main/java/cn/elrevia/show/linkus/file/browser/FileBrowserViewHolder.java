/*
 * Binds one file-browser row: inflate decodes the folder and file bitmaps and finds the views,
 * then refresh shows a FileManagerItem, picking label and icon from its name and from what exists
 * at its path.
 */
package cn.elrevia.show.linkus.file.browser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elrevia.show.linkus.DemoCache;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.uikit.common.adapter.TViewHolder;

import java.io.File;

public class FileBrowserViewHolder extends TViewHolder {
    public ImageView iconView;
    public TextView nameView;
    public Bitmap directoryBitmap;
    public Bitmap fileBitmap;
    public FileBrowserAdapter.FileManagerItem item;
    @Override
    public void inflate() {
        // Both bitmaps are decoded again for every holder from DemoCache.context, which must
        // already be non-null when inflate runs.
        directoryBitmap = BitmapFactory.decodeResource(DemoCache.context.getResources(),
                R.drawable.directory);
        fileBitmap = BitmapFactory.decodeResource(DemoCache.context.getResources(),
                R.drawable.file);
        iconView = (ImageView) view.findViewById(R.id.file_image);
        nameView = (TextView) view.findViewById(R.id.file_name);
    }

    @Override
    public void refresh(Object data) {
        item = (FileBrowserAdapter.FileManagerItem) data;
        // Built for every item but consulted only for ordinary entries; the two special names get
        // the folder icon without touching the filesystem.
        File file = new File(item.path);
        // "@1" marks the root entry, "@2" the parent entry
        if (item.name.equals("@1")) {
            nameView.setText("/");
            iconView.setImageBitmap(directoryBitmap);
        } else if (item.name.equals("@2")) {
            nameView.setText("..");
            iconView.setImageBitmap(directoryBitmap);
        } else {
            nameView.setText(item.name);
            // A path that is neither a directory nor a regular file, such as one that no longer
            // exists, leaves the icon as it was.
            if (file.isDirectory()) {
                iconView.setImageBitmap(directoryBitmap);
            } else if (file.isFile()) {
                iconView.setImageBitmap(fileBitmap);
            }
        }
    }

    @Override
    public int getResId() {
        return R.layout.file_browser_list_item;
    }
}
