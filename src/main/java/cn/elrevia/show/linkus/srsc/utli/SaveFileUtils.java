/*
 * Copies one file to another path through buffered streams in 1 KB chunks, returning true on
 * success and false when opening, reading or writing throws.
 */
package cn.elrevia.show.linkus.srsc.utli;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveFileUtils {


    /**
     * 实现copy文件的功能
     * @param File_old 设置源文件的路径
     * @param File_new 设置新文件的路径
     */
    public static boolean copyFile(String File_old, String File_new) {
        BufferedInputStream inBuff = null;
        BufferedOutputStream outBuff = null;
        try {
            // 新建文件输入流并对它进行缓冲
            inBuff = new BufferedInputStream(new FileInputStream(File_old));

            // 新建文件输出流并对它进行缓冲
            outBuff = new BufferedOutputStream(new FileOutputStream(File_new));

            // 缓冲数组
            byte[] b = new byte[1024];
            int len;
            // read returns -1 at end of file; only the len bytes actually read are written from
            // each chunk.
            while ((len = inBuff.read(b)) != -1) {
                outBuff.write(b, 0, len);
            }
            // Flushing inside the try lets a write error surface as a false return rather than
            // only in close.
            outBuff.flush();
            // 拷贝结束

        } catch (IOException e) {
            // Any partial output file is left in place after a failed copy.
            e.printStackTrace();
            return false;
        } finally {
            if (inBuff != null) {
                try {
                    inBuff.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outBuff != null) {
                try {
                    outBuff.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }
}
