/*
 * Robolectric tests for SEIPLMainActivity's two routes into the editor. One is a gallery pick
 * resolved through a stub ContentProvider; the other is a camera capture written through the Uri
 * the screen hands out. GalleryProvider is also used by the dress screen test, which sets its
 * static path before each result. editorPath takes the next started activity, checks that it is
 * the editor and returns its gallerypath extra.
 */
package com.fentario.boysformaldress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class SEIPLMainActivityTest {

    /** A gallery that answers the DATA column with the path it was given. */
    public static class GalleryProvider extends ContentProvider {
        /**
         * Static so tests can set it without reaching the instance Robolectric builds; null gives
         * an empty cursor.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Always one DATA column, whatever projection, selection or sort is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            if (path != null) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri reports as JPEG.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static String editorPath(SEIPLMainActivity activity) {
        // Each call takes one intent from the started-activity queue, so calls must match the
        // starts.
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(SEIPLEditimageActivity.class.getName(), editor.getComponent().getClassName());
        return editor.getStringExtra("gallerypath");
    }

    @Test
    public void galleryPickOpensEditorWithThePhotosPath() {
        // The authority must match the Uris passed back below.
        Robolectric.buildContentProvider(GalleryProvider.class).create("test.gallery");
        SEIPLMainActivity activity = Robolectric.buildActivity(SEIPLMainActivity.class).setup().get();
        activity.findViewById(R.id.galleryrealte).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        GalleryProvider.path = "/sdcard/DCIM/photo.jpg";
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://test.gallery/images/7")));
        // The editor gets the path from the DATA column.
        assertEquals("/sdcard/DCIM/photo.jpg", editorPath(activity));

        // A picked row without a path, or a cancelled pick, opens nothing.
        GalleryProvider.path = null;
        activity.findViewById(R.id.galleryrealte).performClick();
        pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://test.gallery/images/8")));
        // A cancel comes with null data.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // Neither result started anything.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cameraCaptureGoesToImagePathAndOpensEditor() throws Exception {
        SEIPLMainActivity activity = Robolectric.buildActivity(SEIPLMainActivity.class).setup().get();
        // A leftover file in IMAGE_PATH, which the capture click is expected to delete.
        File stale = new File(SEIPLMainActivity.IMAGE_PATH, "old.jpg");
        stale.getParentFile().mkdirs();
        assertTrue(stale.createNewFile());

        activity.findViewById(R.id.camerarelate).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertTrue(!stale.exists());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri comes from the app's own FileProvider.
        assertEquals("com.fentario.boysformaldress.provider", output.getAuthority());

        // The camera writes the photo through the handed-out Uri.
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        File photo = new File(editorPath(activity));
        assertEquals(new File(SEIPLMainActivity.IMAGE_PATH), photo.getParentFile());
        // Three bytes, the same length as the write through the Uri, so the editor got the file
        // the camera wrote.
        assertEquals(3, photo.length());
    }
}
