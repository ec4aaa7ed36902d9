/*
 * Each constant carries the subdirectory, with a trailing slash, that StorageUtil creates under
 * the app's storage root for that kind of file.
 */
package cn.elrevia.show.linkus.uikit.common.util.storage;

public enum StorageType {
    TYPE_VIDEO("video/");

    private final String storageDirectoryPath;

    StorageType(String storageDirectoryPath) {
        this.storageDirectoryPath = storageDirectoryPath;
    }

    public String getStoragePath() {
        return storageDirectoryPath;
    }
}
