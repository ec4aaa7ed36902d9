/*
 * Parcelable holder for one directory path and the image file paths found in it, used to pass the
 * whole set between screens. writeToParcel writes the path and then the list, and CREATOR reads
 * them back in that same order into a new instance.
 */
package cn.elrevia.show.linkus.logic;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 对图片文件的检索
 */
@SuppressLint("ParcelCreator")
public class FileTraversal implements Parcelable {
    // 最后的数据集
    public List<String> files;
    // 图片所在目录
    public String dirPath;

    /**
     * Starts with an empty list, so files is never null before paths are added.
     */
    public FileTraversal() {
        super();
        files = new ArrayList<>();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dirPath);
        dest.writeList(files);
    }

    public static final Creator<FileTraversal> CREATOR = new Creator() {

        @Override
        public FileTraversal createFromParcel(Parcel source) {
            FileTraversal traversal = new FileTraversal();
            traversal.dirPath = source.readString();
            traversal.files = source.readArrayList(FileTraversal.class.getClassLoader());
            return traversal;
        }

        @Override
        public FileTraversal[] newArray(int size) {
            return null;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
