/*
 * Robolectric tests that drive SEIPLEditimageActivity on a synthetic photo and check the pixels
 * that result. They cover opening with an EXIF rotation, the square and drawn crops, the eraser
 * with undo, redo, offset and two-finger zoom, saving to the dress screen, and the exit prompts.
 * Each test opens the activity from an intent, clicks tool views and feeds hand-built MotionEvents
 * to the views. The tests wait for background work by polling the progress view, and they read
 * eraser pixels by inverting the touch view's scale and translation by hand.
 */
package com.fentario.boysformaldress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.exifinterface.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

/**
 * Native graphics mode gives bitmaps real pixel data, so getPixel, drawing and JPEG coding behave
 * as on a device, which the colour and alpha checks need. The Config line installs RealMediaBitmap
 * for every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = SEIPLEditimageActivityTest.RealMediaBitmap.class)
public class SEIPLEditimageActivityTest {

    /** Robolectric's MediaStore.Images.Media.getBitmap returns a blank 100x100 bitmap: run the real one. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealMediaBitmap {
        /**
         * Replaces the shadowed MediaStore.Images.Media.getBitmap for these tests and forwards to
         * the framework method through the reflector. The activity therefore decodes the real
         * photo file.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) {
            return reflector(MediaReflector.class).getBitmap(resolver, uri);
        }
    }

    @ForType(MediaStore.Images.Media.class)
    interface MediaReflector {
        @Static
        @Direct
        Bitmap getBitmap(ContentResolver resolver, Uri uri);
    }

    /**
     * Shorthand for the actions of the one-pointer events; the pointer-down and pointer-up actions
     * are built inline where they are used.
     */
    private static final int DOWN = MotionEvent.ACTION_DOWN, MOVE = MotionEvent.ACTION_MOVE,
            UP = MotionEvent.ACTION_UP;

    /** A 1024x512 JPEG, red on the left half and blue on the right, with an EXIF orientation. */
    private static File photo(int orientation) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(1024, 512, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(bitmap).drawRect(512, 0, 1024, 512, blue);
        // Every call writes the same cache file, so a second call replaces the first photo on
        // disk.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (OutputStream os = new FileOutputStream(file)) {
            // Quality 100 keeps JPEG's colour loss small, so pixels away from the red-blue border
            // pass the red() and blue() thresholds.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        }
        // The orientation tag is written after compress and saved in place, because
        // Bitmap.compress writes no EXIF. The first test expects the activity to turn the image by
        // this tag.
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file;
    }

    private static SEIPLEditimageActivity open(File image, String editimg) {
        // gallerypath is the extra SEIPLMainActivity sends. editimg is added only when given; with
        // it, the first test expects the view to take the size stored in SEIPLImageDressActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SEIPLEditimageActivity.class)
                .putExtra("gallerypath", image.getAbsolutePath());
        if (editimg != null) {
            intent.putExtra("editimg", editimg);
        }
        // setup() runs create, start and resume and makes the activity visible, so views are laid
        // out with real sizes before idle() runs the work they posted.
        SEIPLEditimageActivity activity = Robolectric.buildActivity(SEIPLEditimageActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static SEIPLEditimageActivity open() throws Exception {
        return open(photo(ExifInterface.ORIENTATION_NORMAL), null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tools post their work to the UI thread from a thread: run the UI thread until done. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 100 times, 50 ms apart, and fails after about five seconds. Each round
        // idles the main looper so that results posted from the worker thread can run. The last
        // idle runs whatever was posted after done became true.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 100);
            Thread.sleep(50);
            idle();
        }
        idle();
    }

    private static void tool(SEIPLEditimageActivity activity, int id) throws InterruptedException {
        // After the click, the tests treat the progress view turning GONE as the end of the tool's
        // background work.
        activity.findViewById(id).performClick();
        await(() -> activity.prog.getVisibility() == View.GONE);
    }

    private static SEIPLEditimageActivity eraser() throws Exception {
        SEIPLEditimageActivity activity = open();
        tool(activity, R.id.backgrounderazerlayout);
        return activity;
    }

    /** A touch event with one pointer per (x, y) pair. */
    private static MotionEvent touch(int action, float... xy) {
        // One pointer per (x, y) pair; an odd trailing value is dropped by the integer division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Ids 0 to count-1 make each pointer's index equal its id.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times are 0, meta and button state are 0, precision is 1, and the device
        // id, edge flags and flags are 0. For two pointers, the caller puts the pointer index into
        // the action bits.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    private static void stroke(View view, float x0, float y0, float x1, float y1) {
        view.dispatchTouchEvent(touch(DOWN, x0, y0));
        // Four moves at quarter steps. For 60,80 to 160,80 they land at x 85, 110, 135 and 160,
        // and then UP repeats the end point.
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(touch(MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4));
        }
        view.dispatchTouchEvent(touch(UP, x1, y1));
    }

    /** The alpha of the eraser's bitmap under the view point (x, y). */
    private static int alpha(SEIPLEditimageActivity activity, float x, float y) {
        // Inverts the view matrix and truncates to a whole pixel. For example, with zoom 0.5 and
        // translation (0, 0), view point (110, 80) reads bitmap pixel (220, 160).
        float zoom = activity.SEIPLTouchImageView.getCurrentZoom();
        PointF t = activity.SEIPLTouchImageView.getTransForm();
        return Color.alpha(activity.bitmapMaster.getPixel((int) ((x - t.x) / zoom), (int) ((y - t.y) / zoom)));
    }

    private static Bitmap shown(SEIPLEditimageActivity activity) {
        // Tool results are read from imgcapture's drawable, while a freshly opened photo is read
        // from its background, as in the first test.
        return ((BitmapDrawable) activity.imgcapture.getDrawable()).getBitmap();
    }

    private static boolean red(int color) {
        // red() requires full alpha, so an erased pixel never counts as red. blue() does not check
        // alpha.
        return Color.red(color) > 200 && Color.blue(color) < 60 && Color.alpha(color) == 255;
    }

    private static boolean blue(int color) {
        return Color.blue(color) > 200 && Color.red(color) < 60;
    }

    @Test
    public void opensThePhotoScaledAndRotatedOrTheImageBackFromTheDressScreen() throws Exception {
        // The 1024x512 photo turns into 512x1024 and is shown at half that size, 256x512.
        SEIPLEditimageActivity activity = open(photo(ExifInterface.ORIENTATION_ROTATE_90), null);
        Bitmap shown = ((BitmapDrawable) activity.imgcapture.getBackground()).getBitmap();
        assertEquals(256, shown.getWidth());
        assertEquals(512, shown.getHeight());
        // Turned clockwise, the left (red) half is on top.
        assertTrue(red(shown.getPixel(128, 100)));
        assertTrue(blue(shown.getPixel(128, 400)));

        // These static fields of the dress screen are set before opening, and with editimg present
        // the view takes this 200x100 size.
        SEIPLImageDressActivity.wwidht = 200;
        SEIPLImageDressActivity.Height = 100;
        activity = open(photo(ExifInterface.ORIENTATION_NORMAL), " extra");
        assertEquals(200, activity.imgcapture.getWidth());
        assertEquals(100, activity.imgcapture.getHeight());
        assertTrue(red(shown(activity).getPixel(100, 100)));
        // originalBitmap keeps the full 1024-pixel width even though the view is only 200 wide.
        assertEquals(1024, activity.originalBitmap.getWidth());
    }

    @Test
    public void squareCropAppliesTheDraggedRectangleAndCancelClosesTheCropper() throws Exception {
        SEIPLEditimageActivity activity = open();
        tool(activity, R.id.croplayout);
        // A non-null cropped image shows that the cropper has its bitmap loaded and can be
        // dragged.
        await(() -> activity.cropImageView.getCroppedImage() != null);
        assertEquals(View.VISIBLE, activity.cropImageView.getVisibility());
        assertEquals(View.VISIBLE, activity.r2.getVisibility());
        // Dragging from (10, 10) to (110, 60) must yield a 100x50 crop; its centre (50, 25) lies
        // in the red left half.
        stroke(activity.cropImageView, 10, 10, 110, 60);
        activity.findViewById(R.id.apply).performClick();
        idle();
        assertEquals(View.GONE, activity.cropImageView.getVisibility());
        assertEquals(View.VISIBLE, activity.r1.getVisibility());
        Bitmap cropped = shown(activity);
        assertEquals(100, cropped.getWidth());
        assertEquals(50, cropped.getHeight());
        assertTrue(red(cropped.getPixel(50, 25)));

        // A second crop, cancelled this time, must leave the image from the first crop on screen
        // with the main bar back.
        tool(activity, R.id.croplayout);
        await(() -> activity.cropImageView.getCroppedImage() != null);
        activity.findViewById(R.id.cancle).performClick();
        assertEquals(View.GONE, activity.cropImageView.getVisibility());
        assertEquals(View.VISIBLE, activity.imgcapture.getVisibility());
        assertEquals(View.VISIBLE, activity.r1.getVisibility());
        assertEquals(View.GONE, activity.r2.getVisibility());
        assertEquals(cropped, shown(activity));
    }

    @Test
    public void drawCropCutsTheImageToTheOutlineAndItsBounds() throws Exception {
        SEIPLEditimageActivity activity = open();
        tool(activity, R.id.drawcroplayout);
        SomeView view = activity.mSomeView;
        assertTrue(view.getWidth() > 0);
        // The outline's bounds run from x 20 to 220 and from y 20 to 120, which gives the 200x100
        // size checked below.
        view.dispatchTouchEvent(touch(DOWN, 20, 20));
        view.dispatchTouchEvent(touch(MOVE, 220, 20));
        view.dispatchTouchEvent(touch(MOVE, 220, 60));
        view.dispatchTouchEvent(touch(UP, 20, 120));

        // After cropping, the drawing view has been taken out of the layout.
        assertNull(view.getParent());
        Bitmap cut = shown(activity);
        assertEquals(200, cut.getWidth());
        assertEquals(100, cut.getHeight());
        // Pixel (10, 10) of the cut is view point (30, 30), inside the outline.
        assertTrue(red(cut.getPixel(10, 10)));
        // Below the outline's slanted side.
        assertEquals(0, Color.alpha(cut.getPixel(190, 90)));
    }

    @Test
    public void eraserStrokeClearsPixelsUndoRedoAndDoneShowsTheResult() throws Exception {
        SEIPLEditimageActivity activity = eraser();
        View view = activity.SEIPLTouchImageView;
        assertEquals(View.VISIBLE, activity.rl_image_view_container.getVisibility());
        // The stroke runs along y 80, so (110, 80) is erased and (110, 150), 70 px below, is not.
        stroke(view, 60, 80, 160, 80);
        assertEquals(0, alpha(activity, 110, 80));
        assertEquals(255, alpha(activity, 110, 150));
        assertTrue(activity.ivUndo.isEnabled());

        activity.ivUndo.performClick();
        assertEquals(255, alpha(activity, 110, 80));
        assertFalse(activity.ivUndo.isEnabled());
        assertTrue(activity.ivRedo.isEnabled());

        // Redo puts the erase back on the same pixel.
        activity.ivRedo.performClick();
        assertEquals(0, alpha(activity, 110, 80));

        // Done hands the erased bitmap back to the main image view; the result keeps the
        // transparency, and the untouched part is still red.
        activity.findViewById(R.id.iv_done).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.imgcapture.getVisibility());
        assertEquals(View.GONE, activity.rl_image_view_container.getVisibility());
        Bitmap result = shown(activity);
        assertEquals(0, Color.alpha(result.getPixel(110, 80)));
        assertTrue(red(result.getPixel(110, 150)));
    }

    @Test
    public void eraserBackRestoresTheImageFromBeforeTheEraser() throws Exception {
        // As on a fresh start, before any crop.
        SEIPLEditimageActivity.help = "";
        SEIPLEditimageActivity activity = eraser();
        stroke(activity.SEIPLTouchImageView, 60, 80, 160, 80);
        // Back runs its work off the UI thread, hence the wait; the image must be red again where
        // the stroke erased it.
        activity.findViewById(R.id.back).performClick();
        await(() -> activity.prog.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.eraserrelate.getVisibility());
        assertEquals(View.VISIBLE, activity.imgcapture.getVisibility());
        assertTrue(red(shown(activity).getPixel(110, 80)));
    }

    @Test
    public void nextSavesTheImageAndOpensTheDressScreenWithCamerapath() throws Exception {
        SEIPLEditimageActivity activity = open();
        activity.findViewById(R.id.nextpage).performClick();
        // Saving runs in the background, so the test waits for the activity to finish.
        await(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SEIPLImageDressActivity.class.getName(), next.getComponent().getClassName());
        // The saved file and the static ww and hh all match imgcapture's size.
        Bitmap saved = BitmapFactory.decodeFile(next.getStringExtra("camerapath"));
        assertEquals(activity.imgcapture.getWidth(), saved.getWidth());
        assertEquals(activity.imgcapture.getHeight(), saved.getHeight());
        assertEquals(activity.imgcapture.getWidth(), SEIPLEditimageActivity.ww);
        assertEquals(activity.imgcapture.getHeight(), SEIPLEditimageActivity.hh);
    }

    @Test
    public void backAsksFirstAndYesReturnsToTheMainScreen() throws Exception {
        SEIPLEditimageActivity activity = open();
        activity.findViewById(R.id.backpage).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button closes the dialog and leaves the activity open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // The system back key shows the same prompt, and its positive button opens the main
        // screen.
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(SEIPLMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void undoKeepsTenStrokesAndTheOldestStaysErased() throws Exception {
        SEIPLEditimageActivity activity = eraser();
        ((SeekBar) activity.findViewById(R.id.sb_width)).setProgress(0);
        for (int i = 0; i < 11; i++) {
            stroke(activity.SEIPLTouchImageView, 40, 15 + 22 * i, 200, 15 + 22 * i);
        }
        // Eleven strokes leave ten paths, so the oldest one cannot be undone.
        assertEquals(10, activity.paths.size());
        for (int i = 0; i < 10; i++) {
            activity.ivUndo.performClick();
        }
        assertFalse(activity.ivUndo.isEnabled());
        // After ten undos only the first stroke, at y 15, stays erased; the other ten lines are
        // back at full alpha.
        assertEquals(0, alpha(activity, 120, 15));
        for (int i = 1; i < 11; i++) {
            assertEquals(255, alpha(activity, 120, 15 + 22 * i));
        }
    }

    @Test
    public void offsetLiftsTheEraseAndAStrokeAboveTheImageIsNotKept() throws Exception {
        SEIPLEditimageActivity activity = eraser();
        ((SeekBar) activity.findViewById(R.id.sb_offset)).setProgress(300);
        stroke(activity.SEIPLTouchImageView, 60, 100, 160, 100);
        assertTrue(activity.paths.isEmpty());
        assertFalse(activity.ivUndo.isEnabled());

        stroke(activity.SEIPLTouchImageView, 60, 380, 160, 380);
        assertEquals(1, activity.paths.size());
        assertEquals(0, alpha(activity, 110, 80));
        assertEquals(255, alpha(activity, 110, 150));
    }

    @Test
    public void secondFingerDropsTheStrokeAndZoomsAboutTheFingers() throws Exception {
        SEIPLEditimageActivity activity = eraser();
        SEIPLTouchImageView view = activity.SEIPLTouchImageView;
        float zoom = view.getCurrentZoom();
        PointF t = view.getTransForm();

        // The single-finger down and a 1 px move start a stroke that erases (140, 100) at once.
        view.dispatchTouchEvent(touch(DOWN, 140, 100));
        view.dispatchTouchEvent(touch(MOVE, 141, 100));
        assertEquals(0, alpha(activity, 140, 100));
        // The second finger lands at x 180. The anchor becomes the midpoint (160, 100) with a
        // spacing of 40. The move to x 120 and 200 keeps the midpoint and doubles the spacing to
        // 80, so the image is scaled by 2 about (160, 100) with no shift.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 140, 100, 180, 100));
        view.dispatchTouchEvent(touch(MOVE, 120, 100, 200, 100));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 120, 100, 200, 100));
        view.dispatchTouchEvent(touch(UP, 120, 100));

        assertTrue(activity.paths.isEmpty());
        // Twice the zoom about the fingers' midpoint (160, 100), which stays in place.
        assertEquals(2 * zoom, view.getCurrentZoom(), 1e-4);
        PointF zoomed = view.getTransForm();
        assertEquals(160 - 2 * (160 - t.x), zoomed.x, 1e-3);
        assertEquals(100 - 2 * (100 - t.y), zoomed.y, 1e-3);
        // The bitmap point that sat under (160, 100) before the zoom must still map there.
        float[] mapped = {(160 - t.x) / zoom, (100 - t.y) / zoom};
        view.getImageMatrix().mapPoints(mapped);
        assertEquals(160, mapped[0], 1e-3);
        assertEquals(100, mapped[1], 1e-3);
        // The stroke's start was put back.
        assertEquals(255, Color.alpha(activity.bitmapMaster.getPixel((int) ((140 - t.x) / zoom), (int) ((100 - t.y) / zoom))));
    }

    @Test
    public void cancelOutsideTheCropperAsksBeforeExiting() throws Exception {
        SEIPLEditimageActivity activity = open();
        tool(activity, R.id.croplayout);
        // The eraser closes the cropper but leaves its cancel on screen, also after done.
        tool(activity, R.id.backgrounderazerlayout);
        activity.findViewById(R.id.iv_done).performClick();
        idle();
        View cancel = activity.findViewById(R.id.cancle);
        assertTrue(cancel.isShown());
        cancel.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title shows that this is the exit prompt, not a cropper action.
        assertEquals("Confirm Exit", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        // Unlike the back prompt, this exit finishes without opening the main screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
