/*
 * Robolectric tests for SEIPLImageDressActivity that open it with a solid-colour photo, then click
 * views and tap picker rows. They check visibility, sticker count, toasts, started intents and
 * pixel colours. Native graphics mode gives bitmaps real pixels, so an item's identity is checked
 * by the centre pixel of its resource drawable. Static state is shared between runs:
 * SEIPLMainActivity.BGImage is cleared before each test, SEIPLEditimageActivity.ww and hh are set
 * before each launch, and stickerView is read as a static. The main looper is idled after each
 * click or tap so posted work has run before anything is asserted.
 */
package com.fentario.boysformaldress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SEIPLImageDressActivityTest {

    /**
     * A single fill colour, so the centre pixel of the untouched photo is exactly this value; the
     * beauty test works from red 200 and green and blue 60.
     */
    private static final int PHOTO = Color.rgb(200, 60, 60);
    /**
     * A fresh screen per test, opened by setUp.
     */
    private SEIPLImageDressActivity activity;

    @Before
    public void setUp() throws Exception {
        // The gallery test sets this static, so clearing it keeps an earlier background out of the
        // next test's screen.
        SEIPLMainActivity.BGImage = null;
        activity = open();
    }

    /** Opens the screen as the editor's next does: the saved photo as camerapath, sized ww x hh. */
    private SEIPLImageDressActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getFilesDir(), "IMG.jpg");
        // PNG keeps the colour lossless, so later checks can compare pixels to PHOTO exactly,
        // without tolerance.
        write(photo, 200, 150, PHOTO, Bitmap.CompressFormat.PNG);
        // Set before the build below so that setup() sees them; the edit test expects the photo
        // sent back at exactly 200 x 150.
        SEIPLEditimageActivity.ww = 200;
        SEIPLEditimageActivity.hh = 150;
        Intent intent = new Intent(app, SEIPLImageDressActivity.class).putExtra("camerapath", photo.getAbsolutePath());
        // setup() runs the lifecycle through resume, and the idle after it lets posted layout and
        // adapter work finish.
        SEIPLImageDressActivity a = Robolectric.buildActivity(SEIPLImageDressActivity.class, intent).setup().get();
        idle();
        return a;
    }

    /**
     * Fills a w x h bitmap with one colour and compresses it at quality 100; the gallery test uses
     * JPEG because it needs EXIF tags on the file.
     */
    private static void write(File file, int w, int h, int colour, Bitmap.CompressFormat format) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
    }

    private static void idle() {
        // Advances the paused main looper by 100 ms, running every task due by then; work delayed
        // longer stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps the image of row pos of a picker row. */
    private static void tap(RecyclerView list, int pos, int imageId) {
        // The holder is null for rows not laid out, so pos must be on screen; scrollAndPlace
        // scrolls first for that reason.
        list.findViewHolderForAdapterPosition(pos).itemView.findViewById(imageId).performClick();
        idle();
    }

    /**
     * Assumes a BitmapDrawable, and compares by the centre pixel only, so two drawables with the
     * same centre colour count as equal.
     */
    private static int centre(Drawable drawable) {
        Bitmap b = ((BitmapDrawable) drawable).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private int resourceColour(int id) {
        return centre(ContextCompat.getDrawable(activity, id));
    }

    /** Places row 2 of a category as a sticker and checks the screen waits for apply or cancel. */
    private void placeItem(int tab, RecyclerView first, int category, RecyclerView second, int itemId) {
        // Opening a category should hide the category row and show its ten items; tapping an item
        // should add one sticker and bring the category row back.
        click(tab);
        tap(first, category, R.id.categoryimg);
        assertEquals(View.GONE, first.getVisibility());
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals(10, second.getAdapter().getItemCount());
        tap(second, 2, itemId);
        assertEquals(1, SEIPLImageDressActivity.stickerView.getStickerCount());
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stickerapply).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.save).getVisibility());
    }

    /**
     * Apply is expected to empty the sticker view and draw the merged result into specialimg1 at
     * stickerView's size, with the item's colour at the centre.
     */
    private void applyAndCheck(int expectedId) {
        click(R.id.stickerapply);
        assertEquals(0, SEIPLImageDressActivity.stickerView.getStickerCount());
        Bitmap applied = ((BitmapDrawable) activity.specialimg1.getDrawable()).getBitmap();
        assertEquals(SEIPLImageDressActivity.stickerView.getWidth(), applied.getWidth());
        assertEquals(SEIPLImageDressActivity.stickerView.getHeight(), applied.getHeight());
        assertEquals(resourceColour(expectedId), applied.getPixel(applied.getWidth() / 2, applied.getHeight() / 2));
        assertEquals(View.GONE, activity.findViewById(R.id.stickerapply).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.save).getVisibility());
    }

    @Test
    public void boysItemIsPlacedAndAppliedIntoSpecialimg1() {
        // Category 1 of the boys tab is filled from ICON1, so row 2 must match ICON1.get(2).
        placeItem(R.id.dreslinerlayout, activity.list1, 1, activity.list2, R.id.taxtagtwo);
        assertEquals(View.VISIBLE, activity.dresslayout.getVisibility());
        applyAndCheck(SEIPLImageDressActivity.ICON1.get(2));
    }

    @Test
    public void girlsItemIsPlacedAndAppliedIntoSpecialimg1() {
        // Girls categories start at ICON7, so category 4 is ICON7 + 4 = ICON11.
        placeItem(R.id.girlsdresslinearlayout, activity.girllist1, 4, activity.girllist2, R.id.girlimg2);
        assertEquals(View.VISIBLE, activity.girlDressLayout.getVisibility());
        applyAndCheck(SEIPLImageDressActivity.ICON11.get(2));
    }

    /** Rows bound again after a scroll reuse holders: each shows and places its own item. */
    @Test
    public void scrolledRowsShowAndPlaceTheirOwnItems() {
        scrollAndPlace(R.id.dreslinerlayout, activity.list1, 1, activity.list2, R.id.taxtagtwo, SEIPLImageDressActivity.ICON1);
        scrollAndPlace(R.id.girlsdresslinearlayout, activity.girllist1, 4, activity.girllist2, R.id.girlimg2, SEIPLImageDressActivity.ICON11);
    }

    private void scrollAndPlace(int tab, RecyclerView first, int category, RecyclerView second, int itemId, List<Integer> icons) {
        click(tab);
        tap(first, category, R.id.categoryimg);
        // A 2000 px horizontal scroll brings the last row, 9, on screen and rebinds recycled
        // holders that first showed earlier rows.
        second.scrollBy(2000, 0);
        idle();
        ImageView item = second.findViewHolderForAdapterPosition(9).itemView.findViewById(itemId);
        // A recycled holder must show item 9's own drawable, not the one left from the row it was
        // first bound to.
        assertEquals(resourceColour(icons.get(9)), centre(item.getDrawable()));
        tap(second, 9, itemId);
        applyAndCheck(icons.get(9));
    }

    @Test
    public void cancelRemovesThePlacedItem() {
        // Category 0 of the boys tab is ICON.
        placeItem(R.id.dreslinerlayout, activity.list1, 0, activity.list2, R.id.taxtagtwo);
        click(R.id.stickercancle);
        assertEquals(0, SEIPLImageDressActivity.stickerView.getStickerCount());
        assertEquals("Remove Previous Sticker", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.stickerapply).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.share).getVisibility());
        // Nothing was applied, so specialimg1 stays empty.
        assertNull(activity.specialimg1.getDrawable());
    }

    private int photoColour() {
        // Reads the centre of imgcapture as drawn, which the beauty test expects to change with
        // the bars' filter.
        Bitmap b = SEIPLEditimageActivity.getBitmapFromView(activity.imgcapture);
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /**
     * Allows 2 per channel for rounding in colour filters and JPEG; the hex of the actual colour
     * is the failure message.
     */
    private static void assertColour(int r, int g, int b, int actual) {
        String msg = Integer.toHexString(actual);
        assertEquals(msg, r, Color.red(actual), 2);
        assertEquals(msg, g, Color.green(actual), 2);
        assertEquals(msg, b, Color.blue(actual), 2);
    }

    @Test
    public void beautyBarsSetHueSaturationAndBrightness() {
        click(R.id.beautytoollayout);
        // The beauty tool opens the row of seek bars.
        assertEquals(View.VISIBLE, activity.seeklinear.getVisibility());
        SeekBar hue = activity.findViewById(R.id.contrsrtseek);
        SeekBar saturation = activity.findViewById(R.id.sharpseek);
        SeekBar brightness = activity.findViewById(R.id.brightseek);
        assertEquals(PHOTO, photoColour());

        // Hue 180 is expected to drop red to 0 and leave green and blue equal at 120.
        hue.setProgress(180);
        assertColour(0, 120, 120, photoColour());
        // Saturation 100 pushes the red channel to 255 and green and blue down to 30, judged
        // against the original photo.
        saturation.setProgress(100);
        assertColour(255, 30, 30, photoColour());
        // Brightness 50 adds 50 to each channel of the original photo: 200 + 50 = 250 and 60 + 50
        // = 110, so the saturation change no longer shows.
        brightness.setProgress(50);
        assertColour(250, 110, 110, photoColour());
        // Each bar replaces the filter, and progress 0 leaves the photo as it was.
        brightness.setProgress(0);
        assertEquals(PHOTO, photoColour());
    }

    @Test
    @Config(shadows = SEIPLEditimageActivityTest.RealMediaBitmap.class)
    public void galleryPictureBecomesTheBackgroundAndIsKept() throws Exception {
        File picked = new File(activity.getCacheDir(), "picked.jpg");
        // 1024 x 512 blue JPEG, then an EXIF tag asking for a 90 degree turn, so the result shows
        // whether orientation is honoured.
        write(picked, 1024, 512, Color.BLUE, Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(picked.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        SEIPLMainActivityTest.GalleryProvider.path = picked.getAbsolutePath();
        Robolectric.setupContentProvider(SEIPLMainActivityTest.GalleryProvider.class, "media");
        // Granted beforehand so a permission check does not stop the pick.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        click(R.id.backgroundimagebuttonlayout);
        // The screen keeps its source picker in progressDialog; tapping gallery should close it
        // and start the pick.
        Dialog picker = activity.progressDialog;
        assertTrue(picker.isShowing());
        picker.findViewById(R.id.galleryrealte).performClick();
        idle();
        assertFalse(picker.isShowing());
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The request code routes the result to the background handler rather than elsewhere in
        // onActivityResult.
        assertEquals(SEIPLImageDressActivity.BACKGROUND_GALLERY_IMAGE, chooser.requestCode);
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A picked file that is no image sets no background.
        File text = new File(activity.getCacheDir(), "notes.jpg");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not an image".getBytes());
        }
        SEIPLMainActivityTest.GalleryProvider.path = text.getAbsolutePath();
        // The path now leads to text, which cannot be decoded, so BGImage and the background must
        // stay unset.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/8")));
        assertNull(SEIPLMainActivity.BGImage);
        assertNull(activity.backgroundimg.getBackground());

        SEIPLMainActivityTest.GalleryProvider.path = picked.getAbsolutePath();
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // Lets the decoding and any posted work finish before the background is read.
        idle();

        assertEquals(picked, SEIPLMainActivity.BGImage);
        Bitmap background = ((BitmapDrawable) activity.backgroundimg.getBackground()).getBitmap();
        assertEquals(256, background.getWidth()); // scaled to 512 wide, then turned by 90 degrees
        assertEquals(512, background.getHeight());
        // The centre of the turned 256 x 512 image is (128, 256), still blue within tolerance
        // after JPEG.
        assertColour(0, 0, 255, background.getPixel(128, 256));
        assertNotNull(activity.backgroundimg.getDrawable());
        assertEquals("Background Image uploaded from Gallery ", ShadowToast.getTextOfLatestToast());

        // BGImage is static, so a newly opened screen is expected to show the same background.
        SEIPLImageDressActivity next = open();
        assertNotNull(next.backgroundimg.getDrawable());
        // The static item lists are refilled, not appended to.
        assertEquals(10, SEIPLImageDressActivity.ICON.size());
        assertEquals(10, SEIPLImageDressActivity.ICON13.size());
    }

    @Test
    public void saveWritesAJpegIntoTheAppFolderAndReturnsToMain() throws Exception {
        // Save is visible from the start, before any item is placed.
        click(R.id.save);
        // SaveImage renders and writes on a background thread.
        SEIPLEditimageActivityTest.await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // The folder is named after app_name under external storage and should hold exactly one
        // file.
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // Expects the name IMG_ followed by digits and .jpg.
        assertTrue(saved[0].getName().matches("IMG_\\d+\\.jpg"));
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(saved[0])) {
            assertEquals(2, in.read(head));
        }
        // FF D8 is the JPEG start-of-image marker, so the file really is a JPEG and not just named
        // one.
        assertTrue(Arrays.equals(new byte[]{(byte) 0xFF, (byte) 0xD8}, head));
        assertEquals("Image Successfully Saved in \"Boys Formal Dress\" Folder", ShadowToast.getTextOfLatestToast());
        assertEquals(SEIPLMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveThatCannotWriteSaysSoAndStays() throws Exception {
        // A file where the app's folder belongs, so the folder cannot be made.
        File blocker = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
        // A plain file at the folder's path makes creating the folder fail.
        assertTrue(blocker.createNewFile());
        click(R.id.save);
        // The spinner going away marks the end of the background save.
        SEIPLEditimageActivityTest.await(() -> activity.prog.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.prog.getVisibility());
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        // A failed save neither finishes the screen nor opens main.
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareOpensTheChooserWithPictureJpg() throws Exception {
        click(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Another app reads the picture through the FileProvider, with a read grant.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content Uri rather than a file path, so the receiver reads it through the provider.
        assertEquals("content", stream.getScheme());
        assertEquals("picture.jpg", stream.getLastPathSegment());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading the Uri back through the resolver proves the provider serves a decodable image.
        assertNotNull(BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void editSendsTheImageBackToTheEditor() {
        click(R.id.editlayout);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(SEIPLEditimageActivity.class.getName(), edit.getComponent().getClassName());
        // gallerypath must name a file holding the photo at its original 200 x 150 size and
        // colour.
        assertNotNull(edit.getStringExtra("editimg"));
        Bitmap sent = BitmapFactory.decodeFile(edit.getStringExtra("gallerypath"));
        assertEquals(200, sent.getWidth());
        assertEquals(150, sent.getHeight());
        assertEquals(PHOTO, sent.getPixel(100, 75));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksBeforeDiscarding() {
        // Back opens a confirm dialog; the negative button only dismisses it, the positive one
        // returns to main and finishes.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit? All changes will be discarded.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(SEIPLMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Every category shows its ten items, each thumbnail the drawable its ICON list places. */
    @Test
    @Config(qualifiers = "w720dp-h800dp")
    public void everyCategoryShowsItsOwnTenItems() {
        List<List<Integer>> boys = Arrays.asList(SEIPLImageDressActivity.ICON, SEIPLImageDressActivity.ICON1,
                SEIPLImageDressActivity.ICON2, SEIPLImageDressActivity.ICON3, SEIPLImageDressActivity.ICON4,
                SEIPLImageDressActivity.ICON5, SEIPLImageDressActivity.ICON6);
        List<List<Integer>> girls = Arrays.asList(SEIPLImageDressActivity.ICON7, SEIPLImageDressActivity.ICON8,
                SEIPLImageDressActivity.ICON9, SEIPLImageDressActivity.ICON10, SEIPLImageDressActivity.ICON11,
                SEIPLImageDressActivity.ICON12, SEIPLImageDressActivity.ICON13);
        checkCategories(R.id.dreslinerlayout, activity.list1, activity.list2, R.id.taxtagtwo, boys);
        checkCategories(R.id.girlsdresslinearlayout, activity.girllist1, activity.girllist2, R.id.girlimg2, girls);
    }

    private void checkCategories(int tab, RecyclerView first, RecyclerView second, int itemId, List<List<Integer>> icons) {
        click(tab);
        // Each tab has seven categories.
        assertEquals(7, first.getAdapter().getItemCount());
        List<Integer> seen = new ArrayList<>();
        for (int c = 0; c < 7; c++) {
            tap(first, c, R.id.categoryimg);
            assertEquals(10, second.getAdapter().getItemCount());
            for (int r = 0; r < 10; r++) {
                ImageView item = second.findViewHolderForAdapterPosition(r).itemView.findViewById(itemId);
                assertEquals("category " + c + " row " + r, resourceColour(icons.get(c).get(r)), centre(item.getDrawable()));
                seen.add(centre(item.getDrawable()));
            }
            // Tapping a row also places a sticker and shows the category row again, which the next
            // category tap needs.
            tap(second, 0, itemId); // back to the first row
        }
        // seen is per tab, so all 70 items of one tab must differ in centre colour: no category
        // repeats another's drawable.
        assertEquals(70, seen.stream().distinct().count());
    }

    @Test
    public void photoFollowsTheFingerUntilAnItemIsApplied() {
        ImageView photo = activity.imgcapture;
        // A move of 30 x and 20 y should shift the photo by exactly that.
        drag(photo, 10, 10, 40, 30);
        assertEquals(30f, photo.getTranslationX(), 0.01f);
        assertEquals(20f, photo.getTranslationY(), 0.01f);

        placeItem(R.id.dreslinerlayout, activity.list1, 0, activity.list2, R.id.taxtagtwo);
        click(R.id.stickerapply);
        // Once an item is applied, dragging no longer moves the photo, so the translation stays
        // 30.
        drag(photo, 10, 10, 60, 60);
        assertEquals(30f, photo.getTranslationX(), 0.01f);
    }

    private static void drag(View view, float x0, float y0, float x1, float y1) {
        // All three events share one down time and move forward 10 ms each, with meta state 0.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }
}
