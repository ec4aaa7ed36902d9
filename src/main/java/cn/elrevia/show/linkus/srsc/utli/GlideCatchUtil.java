/*
 * Reports the size of Glide's disk cache as a readable string. getCacheSize points getFolderSize
 * at the cache folder under the app cache directory, which sums file lengths recursively.
 * formatSize then scales the byte count to the largest unit whose value is at least 1, with two
 * decimals.
 */
package cn.elrevia.show.linkus.srsc.utli;

import cn.elrevia.show.linkus.NimApplication;

import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;
import java.math.BigDecimal;

/**
 * Glide 图片缓存大小工具
 */
public class GlideCatchUtil {
    /**
     * Created lazily by getInstance; the class keeps no other state.
     */
    public static GlideCatchUtil instance;

    public static GlideCatchUtil getInstance() {
        if (instance == null) {
            instance = new GlideCatchUtil();
        }
        return instance;
    }

    /**
     * 获取glide造成的缓存大小
     *
     * @return CatchSize
     */

    public String getCacheSize() {
        try {
            // Measures only Glide's disk cache folder under the app cache dir; any failure returns
            // the fixed failure text.
            return formatSize(getFolderSize(new File(NimApplication.appContext.getCacheDir() + "/" + DiskCache.Factory.DEFAULT_DISK_CACHE_DIR)));
        } catch (Exception e) {
            e.printStackTrace();
            return "获取失败";
        }
    }

    /**
     * 获取指定文件夹内所有文件大小的和
     *
     * @param file file
     * @return size
     */
    public final long getFolderSize(File file) {
        long size = 0;
        try {
            // listFiles returns null for a missing or unreadable folder; the resulting exception
            // is caught, so the size summed so far (0 at the top level) is returned.
            File[] fileList = file.listFiles();
            for (File aFileList : fileList) {
                if (aFileList.isDirectory()) {
                    size = size + getFolderSize(aFileList);
                } else {
                    size = size + aFileList.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     *
     * @param size size
     * @return size
     */
    public static String formatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Plain double concatenation, so 512 bytes reads 512.0Byte.
            return size + "Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString keeps the short decimal form before rounding; 1536
            // bytes gives 1.5 and then 1.50KB.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // Terabytes and up are built from the double directly and rounded half-up to two places.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }
}
