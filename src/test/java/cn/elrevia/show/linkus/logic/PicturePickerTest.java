/*
 * Checks picture picking end to end with Robolectric. A fake media provider serves four picture
 * paths, the folder list activity groups them into folders, and a click on the first folder opens
 * the picture grid, where the "size" extra caps how many pictures can be picked. Before each test,
 * storage, camera and audio permissions are granted and the provider is registered under the
 * "media" authority, which MediaStore queries use. The grid's result is handed back to the folder
 * list by hand, and the folder list must pass the same files on as its own result.
 */
package cn.elrevia.show.linkus.logic;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import cn.elrevia.show.linkus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PicturePickerTest {
    /** The device's picture index, as MediaStore answers it: one DATA path a row. */
    public static class Pictures extends ContentProvider {
        /**
         * Static so that the provider instance Robolectric builds reads whatever grantAndIndex
         * last set, and an empty array by default gives an empty cursor.
         */
        static String[] paths = {};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every argument is ignored, so each query returns all paths in array order, in one
            // DATA column.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void grantAndIndex() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The order is chosen on purpose: Camera's a, b and c come in index order with x from
        // Pictures between them, and the test expects Camera's list to come back reversed as c, b,
        // a.
        Pictures.paths = new String[]{"/sdcard/DCIM/Camera/a.jpg", "/sdcard/Pictures/x.jpg",
                "/sdcard/DCIM/Camera/b.jpg", "/sdcard/DCIM/Camera/c.jpg"};
        Robolectric.setupContentProvider(Pictures.class, "media");
    }

    @Test
    public void picksFromAFolderUpToTheLimit() {
        // A size of 2 is the pick limit the grid enforces.
        ImgFileListActivity folders = Robolectric.buildActivity(ImgFileListActivity.class,
                new Intent().putExtra("size", 2)).setup().get();
        // Folders are sorted by name; each lists its pictures in reverse index order.
        assertEquals("Camera", folders.fileTraversals.get(0).dirPath);
        assertEquals(Arrays.asList("/sdcard/DCIM/Camera/c.jpg", "/sdcard/DCIM/Camera/b.jpg", "/sdcard/DCIM/Camera/a.jpg"),
                folders.fileTraversals.get(0).files);
        assertEquals("Pictures", folders.fileTraversals.get(1).dirPath);

        // Position 0 is Camera after sorting, and the click starts the grid with that folder in
        // the intent.
        folders.onItemClick(folders.listView, null, 0, 0);
        Intent open = shadowOf(folders).getNextStartedActivity();
        ImgActivity grid = Robolectric.buildActivity(ImgActivity.class, open).setup().get();
        // Worked through: clicks 0 and 1 pick c and b, and click 2 on a would be a third pick, so
        // it is refused with a toast.
        click(grid, 0);
        click(grid, 1);
        click(grid, 2);

        // A third pick past the limit of 2 is refused.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.select_9_images), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("/sdcard/DCIM/Camera/c.jpg", "/sdcard/DCIM/Camera/b.jpg"), grid.selectedFiles);

        // Unpicking frees a place again.
        click(grid, 0);
        // Click 0 unpicks c, leaving b, and click 2 then picks a, so the list keeps pick order: b,
        // a.
        click(grid, 2);
        assertEquals(Arrays.asList("/sdcard/DCIM/Camera/b.jpg", "/sdcard/DCIM/Camera/a.jpg"), grid.selectedFiles);

        grid.findViewById(R.id.photo_complete_tv).performClick();
        assertEquals(1, shadowOf(grid).getResultCode());
        // Answers the intent the folder list started with the grid's own result code and intent.
        shadowOf(folders).receiveResult(open, 1, shadowOf(grid).getResultIntent());
        assertEquals(1, shadowOf(folders).getResultCode());
        assertEquals(Arrays.asList("/sdcard/DCIM/Camera/b.jpg", "/sdcard/DCIM/Camera/a.jpg"),
                shadowOf(folders).getResultIntent().getStringArrayListExtra("files"));
    }

    private static void click(ImgActivity grid, int position) {
        // The cell is built through the adapter because no layout pass has filled the grid;
        // performItemClick then reaches the grid's item listener with the position also used as
        // the id.
        View cell = grid.adapter.getView(position, null, grid.gridView);
        grid.gridView.performItemClick(cell, position, position);
    }
}
