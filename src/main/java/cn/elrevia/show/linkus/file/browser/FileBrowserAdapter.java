/*
 * Lets the shared TAdapter list files and folders by passing its arguments straight through;
 * FileManagerItem is the row record that FileBrowserViewHolder binds.
 */
package cn.elrevia.show.linkus.file.browser;

import android.content.Context;

import cn.elrevia.show.linkus.uikit.common.adapter.TAdapter;
import cn.elrevia.show.linkus.uikit.common.adapter.TAdapterDelegate;

import java.util.List;

public class FileBrowserAdapter extends TAdapter {

    public FileBrowserAdapter(Context context, List<?> items, TAdapterDelegate delegate) {
        super(context, items, delegate);
    }

    public static class FileManagerItem {

        public String name;
        public String path;

        public FileManagerItem(String name, String path) {
            this.name = name;
            this.path = path;
        }
    }
}
