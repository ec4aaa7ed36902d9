/*
 * Runnable that, when external storage is mounted, opens test.pcm at the storage root for
 * read-write random access, seeks to 0 and writes zero bytes before closing. Opening in rw mode
 * creates the file if absent, while an existing file keeps its length and bytes. IOExceptions are
 * printed and not rethrown.
 */
package cn.elrevia.show.linkus.srsc.utli;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class ExternalStorageProbe implements Runnable {

    @Override
    public void run() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String dirName = null;
            String filePath;
            if (TextUtils.isEmpty(dirName)) {
                filePath = Environment.getExternalStorageDirectory() + File.separator;
            } else {
                filePath = Environment.getExternalStorageDirectory() + File.separator + dirName + File.separator;
            }
            File file = new File(filePath);
            if (file.exists() || file.mkdirs()) {
                String fileName = null;
                File create;
                // fileName is null, so the name is always test.pcm in the directory chosen above.
                if (TextUtils.isEmpty(fileName)) {
                    create = new File(filePath + "test.pcm");
                } else {
                    create = new File(filePath + fileName);
                }
                RandomAccessFile accessFile = null;
                try {
                    // Mode rw creates a missing file and, unlike a truncating stream, never
                    // shortens an existing one.
                    accessFile = new RandomAccessFile(create, "rw");
                    accessFile.seek(0);
                    accessFile.write(new byte[0]);
                }catch (IOException e) {
                    e.printStackTrace();
                }finally {
                    if(accessFile!=null){
                        try {
                            accessFile.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }


            }
        }

    }
}
