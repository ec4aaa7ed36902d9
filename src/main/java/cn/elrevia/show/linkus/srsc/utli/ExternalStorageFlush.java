/*
 * Runnable that, when external storage is mounted, makes sure the storage root exists and opens
 * test.pcm there in append mode, writes zero bytes, then flushes and closes it. The net effect is
 * that the file is created if absent and existing contents are left untouched. I/O errors are
 * printed and swallowed.
 */
package cn.elrevia.show.linkus.srsc.utli;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ExternalStorageFlush implements Runnable {

    @Override
    public void run() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String dirName = null;
            String filePath;
            // dirName is null, so this branch always runs and the path is the storage root plus a
            // separator.
            if (TextUtils.isEmpty(dirName)) {
                filePath = Environment.getExternalStorageDirectory() + File.separator;
            } else {
                filePath = Environment.getExternalStorageDirectory() + File.separator + dirName + File.separator;
            }
            File file = new File(filePath);
            if (file.exists() || file.mkdirs()) {
                String fileName = null;
                File create;
                if (TextUtils.isEmpty(fileName)) {
                    create = new File(filePath + "test.pcm");
                } else {
                    create = new File(filePath + fileName);
                }
                FileOutputStream outputStream = null;
                try {
                    // Append mode with an empty write creates the file when it is missing without
                    // truncating or changing it.
                    outputStream = new FileOutputStream(create, true);
                    outputStream.write(new byte[0]);
                }catch (IOException e) {
                    e.printStackTrace();
                }finally {
                    if(outputStream!=null){
                        try {
                            outputStream.flush();
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }


            }
        }

    }
}
