/*
 * Runs the dress-up editor screen. The photo named by the "camerapath" extra is shown as a movable
 * image in front of a background that the user can replace from the camera or the gallery, through
 * selectimgBox and onActivityResult. Bottom tabs switch which panels are visible, and three
 * sliders tint the photo. stickerapply flattens placed stickers onto specialimg1. The whole r2
 * layout is rendered to a bitmap and either shared through a FileProvider or written to external
 * storage by SaveImage. fileUri, bgImageFile and SEIPLMainActivity.BGImage carry the chosen
 * background between the picker, the result handler and later visits of the screen.
 */
package com.fentario.boysformaldress;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.startapp.sdk.adsbase.StartAppAd;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * Most views are kept in fields because the click listeners registered in onCreate, the result
 * handler and SaveImage all reach the same views after onCreate has returned.
 */
public class SEIPLImageDressActivity extends AppCompatActivity {
    /**
     * These lists are static, and onCreate clears them and adds ten ids to each every time it runs.
     */
    public static final ArrayList<Integer> ICON = new ArrayList<>();
    public static final ArrayList<Integer> ICON1 = new ArrayList<>();
    public static final ArrayList<Integer> ICON2 = new ArrayList<>();
    public static final ArrayList<Integer> ICON3 = new ArrayList<>();
    public static final ArrayList<Integer> ICON4 = new ArrayList<>();
    public static final ArrayList<Integer> ICON5 = new ArrayList<>();
    public static final ArrayList<Integer> ICON6 = new ArrayList<>();
    public static final ArrayList<Integer> ICON7 = new ArrayList<>();
    public static final ArrayList<Integer> ICON8 = new ArrayList<>();
    public static final ArrayList<Integer> ICON9 = new ArrayList<>();
    public static final ArrayList<Integer> ICON10 = new ArrayList<>();
    public static final ArrayList<Integer> ICON11 = new ArrayList<>();
    public static final ArrayList<Integer> ICON12 = new ArrayList<>();
    public static final ArrayList<Integer> ICON13 = new ArrayList<>();
    /**
     * Static, like share, save, stickerapply and stickercancle, so every onCreate reassigns it and
     * it points at the views of the most recently created instance.
     */
    public static StickerView stickerView;
    /**
     * Request code for the camera intent. onActivityResult tells it apart from
     * BACKGROUND_GALLERY_IMAGE, which is 0 and is also used as the request code when asking for
     * storage permission.
     */
    public final int START_CAMERA_REQUEST_CODE = 1;
    public static final int BACKGROUND_GALLERY_IMAGE = 0;
    public static final String SHARED_FOLDER = "shared";
    public Uri imageUri;
    public ImageView backgroundimg, backgroundimagebutton, imgcapture;
    public TextView backgroundimagebuttontxt;
    public LinearLayout seeklinear, backgroundimagebuttonlayout, dresslayout, dreslinerlayout, beautytoollayout,
            girlDressLayout, girlsDressLayout, editLayout;
    public RecyclerView girllist1, girllist2;
    public RecyclerView list1, list2;
    public ImageView specialimg1;
    public static ImageView share, save;
    public ProgressBar prog;
    public Uri fileUri;
    public Bitmap bmp;
    public static ImageView stickerapply, stickercancle;
    /**
     * Pixel size of imgcapture, stored by the edit tab just before the edit screen is started.
     */
    public static int wwidht, Height;
    /**
     * Container that the share and save paths pass to SEIPLEditimageActivity.getBitmapFromView to
     * get the picture they write out.
     */
    public RelativeLayout r2;

    /**
     * Loads the photo from the path in the "camerapath" extra into imgcapture, sizes it to the
     * static ww by hh of SEIPLEditimageActivity, centres it in its parent and attaches a
     * MultiTouchListener. It needs imgcapture to be looked up already, so onCreate calls it only
     * after the findViewById calls.
     */
    private void getimg() {
        String imgpath = getIntent().getStringExtra("camerapath");
        Uri uri = Uri.fromFile(new File(imgpath));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(SEIPLEditimageActivity.ww, SEIPLEditimageActivity.hh);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        imgcapture.setLayoutParams(layoutParams);
        imgcapture.setImageURI(uri);
        imgcapture.setOnTouchListener(new MultiTouchListener());
    }

    /**
     * Resolves a picked image URI to a file path by reading the MediaStore DATA column of the
     * first row returned. It never returns null: an absent cursor, an empty result or a null
     * column value all give the string "Not found". onActivityResult then builds a File from that
     * string, whose decode fails and ends the gallery branch.
     */
    static String getpath(Context context, Uri uri) {
        String result = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                result = cursor.getString(column_index);
            }
            cursor.close();
        }
        if (result == null) {
            result = "Not found";
        }
        return result;
    }

    /**
     * Returns a copy of source rotated clockwise by angle degrees around the origin, with
     * filtering on. For example, a 512 by 384 bitmap turned by 90 comes back as 384 by 512. The
     * source is recycled here, so callers must only use the returned bitmap afterwards.
     */
    public static Bitmap rotateImage(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
        source.recycle();
        return bitmap;
    }

    /**
     * Holds the picker popup so that selectimgBox can dismiss one that is still open before
     * showing a new one.
     */
    public ProgressDialog progressDialog;

    /**
     * Shows a ProgressDialog whose content is replaced by the pic_dialog layout, turning it into a
     * two-option popup for camera or gallery. The background is transparent so only that layout
     * shows. The back key closes it, but a touch outside does not. Each option starts an activity
     * for a result and then dismisses the popup. Any exception, such as a missing view id, is
     * caught and printed, so the popup may simply not appear.
     */
    private void selectimgBox() {
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) progressDialog.dismiss();
            }
            progressDialog = ProgressDialog.show(this, "", "", true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.pic_dialog);
            RelativeLayout camera = progressDialog.findViewById(R.id.camerarelate);
            camera.setOnClickListener(new View.OnClickListener() {
                // Empties SEIPLMainActivity.IMAGE_PATH before each new capture so old camera files
                // do not build up. If the folder does not exist, listFiles returns null, the loop
                // throws, and the catch prints the error so that nothing is deleted.
                private void clearTempImages() {
                    try {
                        File tempFolder = new File(SEIPLMainActivity.IMAGE_PATH);
                        for (File f : tempFolder.listFiles())
                            f.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private File createImageFile() {
                    clearTempImages();
                    @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    File file = new File(SEIPLMainActivity.IMAGE_PATH, "IMG_" + timeStamp + ".jpg");
                    fileUri = Uri.fromFile(file);
                    return file;
                }

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File file = createImageFile();
                    // The folder must exist before the camera writes into it. mkdirs returns false
                    // when the folder is already there, so the logged value is only informative.
                    boolean isDirectoryCreated = file.getParentFile().mkdirs();
                    Log.d("", "openCamera: isDirectoryCreated: " + isDirectoryCreated);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri photoUri = FileProvider.getUriForFile(SEIPLImageDressActivity.this.getApplicationContext(),
                                "com.fentario.boysformaldress.provider", file);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    } else
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    startActivityForResult(intent, START_CAMERA_REQUEST_CODE);
                    progressDialog.dismiss();
                }
            });
            RelativeLayout gallery = progressDialog.findViewById(R.id.galleryrealte);
            gallery.setOnClickListener(view -> {
                // The gallery is opened only once storage permission is granted. Otherwise
                // permission is requested with BACKGROUND_GALLERY_IMAGE as the request code, and
                // the popup closes in either case.
                if (ContextCompat.checkSelfPermission(SEIPLImageDressActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(Intent.createChooser(photoPickerIntent,"Select Image to remove its background"), BACKGROUND_GALLERY_IMAGE);
                } else {
                    ActivityCompat.requestPermissions(SEIPLImageDressActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            BACKGROUND_GALLERY_IMAGE);
                }
                progressDialog.dismiss();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stream used only by shareImage. It is reset to null after closing so that a later share
     * starts from a clean field.
     */
    public FileOutputStream fos;
    public File sharefile;

    /**
     * Shows the progress bar, renders r2 to a bitmap and writes it to the app's external Pictures
     * folder. It then offers that file to other apps through a chooser. onResume hides the
     * progress bar again when the user comes back from the chooser.
     */
    private void shareImage() {
        prog.setVisibility(View.VISIBLE);
        Bitmap bitmap = SEIPLEditimageActivity.getBitmapFromView(r2);
        try {
            // The file name is fixed, so each share overwrites the previous picture.jpg. If
            // writing fails, the error is only printed and the chooser still opens with whatever
            // the file holds.
            sharefile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "picture.jpg");
            fos = new FileOutputStream(sharefile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                    fos = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The receiving app can read the content URI only through this grant, because the file
        // sits in app-specific storage.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this,
                "com.fentario.boysformaldress.provider", sharefile));
        shareIntent.setType("image/png");
        startActivity(Intent.createChooser(shareIntent, "Share it via"));
    }

    /**
     * Merges the stickers into specialimg1. It creates a bitmap the size of stickerView, draws
     * specialimg1's drawing cache at the top-left corner, then draws the current sticker and the
     * sticker view on top. The result replaces specialimg1's image. With no stickers nothing
     * happens at all, and the toolbar stays as it was.
     */
    private void stickerapply() {
        if (stickerView.getStickerCount() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            // The drawing cache gives the view's current pixels as a bitmap. It is destroyed again
            // once the merged image has been set.
            specialimg1.buildDrawingCache();
            canvas.drawBitmap(specialimg1.getDrawingCache(), 0, 0, null);

            if (stickerView.getStickerCount() > 0) {
                if (stickerView.getCurrentSticker() != null)
                    stickerView.getCurrentSticker().draw(canvas);
                stickerView.draw(canvas);
            }

            specialimg1.setImageBitmap(bitmap);
            stickerView.removeAllStickers();
            specialimg1.destroyDrawingCache();
            // Removing the touch listener fixes the photo in place after stickers are applied, so
            // the merged result still lines up with it.
            imgcapture.setOnTouchListener(null);
            stickercancle.setVisibility(View.GONE);
            stickerapply.setVisibility(View.GONE);
            share.setVisibility(View.VISIBLE);
            save.setVisibility(View.VISIBLE);
            backgroundimagebuttonlayout.setVisibility(View.VISIBLE);
            beautytoollayout.setVisibility(View.VISIBLE);
            dreslinerlayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing, and the background button is not reset for
        // them.
        if (resultCode == RESULT_OK) {
            // Cleared first, so any path below that does not finish leaves no stale background for
            // the next visit.
            SEIPLMainActivity.BGImage = null;

            if (requestCode == BACKGROUND_GALLERY_IMAGE && data != null) {
                Uri source_uri = data.getData();
                // Resolves the picked content URI to a file path. The decode below is what catches
                // the "Not found" case.
                String path = getpath(getApplicationContext(), source_uri);
                File bmpSourceFile = new File(path);

                bgImageFile = bmpSourceFile;
                SEIPLMainActivity.BGImage = bgImageFile;

                if (bgImageFile != null) {
                    Uri uri = Uri.fromFile(bgImageFile);
                    backgroundimg.setImageURI(uri);
                }

                Bitmap bmOrg = BitmapFactory.decodeFile(bgImageFile.getAbsolutePath());
                // No path or no image: nothing is kept as the background.
                if (bmOrg == null) {
                    SEIPLMainActivity.BGImage = null;
                    return;
                }

                // scale to a width of 512, keeping the aspect ratio
                double h = bmOrg.getHeight();
                double w = bmOrg.getWidth();
                int n = 512;
                // n / w is a double division because w is a double. A 2000 by 1500 photo gives 512
                // / 2000 * 1500 = 384, so the copy becomes 512 by 384, and the cast drops any
                // fraction.
                double nh = ((n / w) * h);
                // make the bitmap smaller
                Bitmap obmpSmall = Bitmap.createScaledBitmap(bmOrg, n, (int) nh, true);

                // save the bitmap as resized image
                File path1 = this.getApplicationContext().getFilesDir();
                // This is the same IMG.jpg in the app files folder that the edit tab writes, so
                // each one overwrites the other.
                File writeFile = new File(path1, "IMG.jpg");

                try {
                    FileOutputStream fos = new FileOutputStream(writeFile);
                    obmpSmall.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    Log.e(SEIPLImageDressActivity.class.getSimpleName(), "Error writing bitmap", e);
                }

                try {
                    // The resized copy is shown, but its orientation is read from the original
                    // file, because Bitmap.compress writes no EXIF data into the copy.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.fromFile(writeFile));
                    ExifInterface exifInterface = new ExifInterface(bgImageFile.getAbsolutePath());
                    int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_UNDEFINED);

                    Bitmap rotatedBitmap = null;
                    // Only the three plain rotations are corrected. Mirrored orientations, normal
                    // and undefined all keep the bitmap as it is.
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotatedBitmap = rotateImage(bitmap, 90);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotatedBitmap = rotateImage(bitmap, 180);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotatedBitmap = rotateImage(bitmap, 270);
                            break;
                        default:
                            rotatedBitmap = bitmap;
                            break;
                    }
                    Drawable d = new BitmapDrawable(getResources(), rotatedBitmap);
                    // The rotated copy becomes the view's background drawable, in addition to the
                    // image URI set just above.
                    backgroundimg.setBackground(d);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Toast errorToast = Toast.makeText(this, "Background Image uploaded from Gallery ", Toast.LENGTH_LONG);
                errorToast.setGravity(Gravity.CENTER, 0, 0);
                errorToast.show();
            } else if (requestCode == START_CAMERA_REQUEST_CODE) {
                // Reset so that a URI from an earlier result is never reused.
                imageUri = null;
                // fileUri is an instance field set only by the camera click, so if it is null this
                // branch does nothing.
                if (fileUri != null) {
                    try {
                        // The captured bytes are copied unchanged, which keeps the camera's EXIF
                        // orientation available for the ExifInterface read below.
                        InputStream imageStream = getContentResolver().openInputStream(fileUri);
                        byte[] data1 = SEIPLMainActivity.getBytes(imageStream);
                        imageStream.close();

                        // The copy goes into a "shared" subfolder of the app files folder. mkdir
                        // returns false when the folder already exists. createTempFile already
                        // creates a file with a unique IMG_ name, so the createNewFile call after
                        // it returns false.
                        File fileSaveDir = new File(getFilesDir(), SHARED_FOLDER);
                        fileSaveDir.mkdir();
                        File file = File.createTempFile("IMG_", ".jpg", fileSaveDir);
                        file.createNewFile();

                        FileOutputStream fout = new FileOutputStream(file);
                        fout.write(data1);
                        // Published to SEIPLMainActivity so that onCreate can show this background
                        // again on the next visit.
                        SEIPLMainActivity.BGImage = file;

                        if (file != null) {
                            Uri uri = Uri.fromFile(file);
                            backgroundimg.setImageURI(uri);
                        }

                        try {

                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.fromFile(file));
                            ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
                            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                    ExifInterface.ORIENTATION_UNDEFINED);

                            Bitmap rotatedBitmap = null;
                            switch (orientation) {
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    rotatedBitmap = rotateImage(bitmap, 90);
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    rotatedBitmap = rotateImage(bitmap, 180);
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    rotatedBitmap = rotateImage(bitmap, 270);
                                    break;
                                default:
                                    rotatedBitmap = bitmap;
                                    break;
                            }
                            Drawable d = new BitmapDrawable(getResources(), rotatedBitmap);
                            backgroundimg.setBackground(d);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        fout.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // This runs for any OK result but a gallery pick that is no image, so the button is
            // reset even when no branch matched.
            backgroundimagebutton.setImageResource(R.drawable.backgroundimage);
            backgroundimagebuttontxt.setText(" Background Image");
        }
    }

    /**
     * editImageFile is the rendering of imgcapture handed to the edit screen. bgImageFile is the
     * gallery file picked as background.
     */
    public File editImageFile, bgImageFile;

    public File filesDir;

    /**
     * Asks for confirmation before leaving. "No" just closes the dialog, while "Yes" opens
     * SEIPLMainActivity and finishes this screen, dropping the current edit.
     */
    @Override
    public void onBackPressed() {
        // Confirm leaving the editor
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        // Setting Dialog Message
        alertDialog.setMessage("Are you sure you want to exit? All changes will be discarded.");

        // Setting alert dialog negative Button
        alertDialog.setNegativeButton("No", (dialog, which) -> {
            dialog.dismiss();
        });

        // Setting alert dialog positive Button
        alertDialog.setPositiveButton("Yes", (dialog, which) -> {
            Intent i = new Intent(SEIPLImageDressActivity.this, SEIPLMainActivity.class);
            startActivity(i);
            finish();
        });
        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Sets the layout, refills the static id lists, looks up the views, attaches adapters and tab
     * listeners and wires the sliders. Views used by click listeners may be looked up after those
     * listeners are registered, since a listener runs only on a later click.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @SuppressLint({"UseCompatLoadingForDrawables", "NewApi"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seipl_imagedressactivity);

        // The lists are static, so a second visit refills them instead of appending.
        for (ArrayList<Integer> icons : Arrays.asList(ICON, ICON1, ICON2, ICON3, ICON4, ICON5, ICON6,
                ICON7, ICON8, ICON9, ICON10, ICON11, ICON12, ICON13))
            icons.clear();

        // The seven preview ids in the boys' preview array come from ICON, ICON1, ICON2, ICON3,
        // ICON4, ICON5 and ICON6, in that order. Keep that order in mind when adding categories.
        ICON.add(R.drawable.suit1);
        ICON.add(R.drawable.suit2);
        ICON.add(R.drawable.suit3);
        ICON.add(R.drawable.suit4);
        ICON.add(R.drawable.suit5);
        ICON.add(R.drawable.suit6);
        ICON.add(R.drawable.suit7);
        ICON.add(R.drawable.suit8);
        ICON.add(R.drawable.suit9);
        ICON.add(R.drawable.suit10);

        ICON1.add(R.drawable.tshrt1);
        ICON1.add(R.drawable.tshirt2);
        ICON1.add(R.drawable.tshrt3);
        ICON1.add(R.drawable.tshrt4);
        ICON1.add(R.drawable.tshrt5);
        ICON1.add(R.drawable.tshrt6);
        ICON1.add(R.drawable.tshrt7);
        ICON1.add(R.drawable.tshrt8);
        ICON1.add(R.drawable.tshrt9);
        ICON1.add(R.drawable.tshrt10);

        ICON6.add(R.drawable.cap1);
        ICON6.add(R.drawable.cap2);
        ICON6.add(R.drawable.cap3);
        ICON6.add(R.drawable.cap4);
        ICON6.add(R.drawable.cap5);
        ICON6.add(R.drawable.cap6);
        ICON6.add(R.drawable.cap7);
        ICON6.add(R.drawable.cap8);
        ICON6.add(R.drawable.cap9);
        ICON6.add(R.drawable.cap10);

        ICON3.add(R.drawable.boysh1);
        ICON3.add(R.drawable.boysh2);
        ICON3.add(R.drawable.boysh3);
        ICON3.add(R.drawable.boysh4);
        ICON3.add(R.drawable.boysh5);
        ICON3.add(R.drawable.boysh6);
        ICON3.add(R.drawable.boysh7);
        ICON3.add(R.drawable.boysh8);
        ICON3.add(R.drawable.boysh9);
        ICON3.add(R.drawable.boysh10);

        ICON4.add(R.drawable.g1);
        ICON4.add(R.drawable.g2);
        ICON4.add(R.drawable.g3);
        ICON4.add(R.drawable.g4);
        ICON4.add(R.drawable.g5);
        ICON4.add(R.drawable.g6);
        ICON4.add(R.drawable.g7);
        ICON4.add(R.drawable.g8);
        ICON4.add(R.drawable.g9);
        ICON4.add(R.drawable.g10);

        ICON5.add(R.drawable.boysm1);
        ICON5.add(R.drawable.boysm2);
        ICON5.add(R.drawable.boysm3);
        ICON5.add(R.drawable.boysm4);
        ICON5.add(R.drawable.boysm5);
        ICON5.add(R.drawable.boysm6);
        ICON5.add(R.drawable.boysm7);
        ICON5.add(R.drawable.boysm8);
        ICON5.add(R.drawable.boysm9);
        ICON5.add(R.drawable.boysm10);

        ICON2.add(R.drawable.shirt3);
        ICON2.add(R.drawable.shirt8);
        ICON2.add(R.drawable.shirt9);
        ICON2.add(R.drawable.shirt4);
        ICON2.add(R.drawable.shirt5);
        ICON2.add(R.drawable.shirt10);
        ICON2.add(R.drawable.shirt6);
        ICON2.add(R.drawable.shirt2);
        ICON2.add(R.drawable.shirt1);
        ICON2.add(R.drawable.shirt7);

        ICON7.add(R.drawable.girlsuit2);
        ICON7.add(R.drawable.girlsuit5);
        ICON7.add(R.drawable.girlssuit6);
        ICON7.add(R.drawable.girlsuit4);
        ICON7.add(R.drawable.girlsuit7);
        ICON7.add(R.drawable.girlsuit8);
        ICON7.add(R.drawable.girlsuit10);
        ICON7.add(R.drawable.girlsuit9);
        ICON7.add(R.drawable.girlsuit1);
        ICON7.add(R.drawable.girlsuit3);

        ICON10.add(R.drawable.girlshirt1);
        ICON10.add(R.drawable.girlshirt4);
        ICON10.add(R.drawable.girlshirt7);
        ICON10.add(R.drawable.girlshirt2);
        ICON10.add(R.drawable.girlshirt3);
        ICON10.add(R.drawable.girlshirt6);
        ICON10.add(R.drawable.girlshirt5);
        ICON10.add(R.drawable.girlshirt8);
        ICON10.add(R.drawable.girlshirt9);
        ICON10.add(R.drawable.girlshirt10);

        ICON9.add(R.drawable.casual3);
        ICON9.add(R.drawable.casual6);
        ICON9.add(R.drawable.casual10);
        ICON9.add(R.drawable.casual4);
        ICON9.add(R.drawable.casual7);
        ICON9.add(R.drawable.casual1);
        ICON9.add(R.drawable.casual9);
        ICON9.add(R.drawable.casual8);
        ICON9.add(R.drawable.casual5);
        ICON9.add(R.drawable.casual2);

        ICON11.add(R.drawable.girlhair1);
        ICON11.add(R.drawable.girlhair2);
        ICON11.add(R.drawable.girlhair3);
        ICON11.add(R.drawable.girlhair4);
        ICON11.add(R.drawable.girlhair5);
        ICON11.add(R.drawable.girlhair6);
        ICON11.add(R.drawable.girlhair7);
        ICON11.add(R.drawable.girlhair8);
        ICON11.add(R.drawable.girlhair9);
        ICON11.add(R.drawable.girlhair10);

        ICON12.add(R.drawable.girlcap1);
        ICON12.add(R.drawable.girlcap2);
        ICON12.add(R.drawable.girlcap3);
        ICON12.add(R.drawable.girlcap4);
        ICON12.add(R.drawable.girlcap5);
        ICON12.add(R.drawable.girlcap6);
        ICON12.add(R.drawable.girlcap7);
        ICON12.add(R.drawable.girlcap8);
        ICON12.add(R.drawable.girlcap9);
        ICON12.add(R.drawable.girlcap10);

        ICON13.add(R.drawable.girlj1);
        ICON13.add(R.drawable.girlj2);
        ICON13.add(R.drawable.girlj3);
        ICON13.add(R.drawable.girlj4);
        ICON13.add(R.drawable.girlj5);
        ICON13.add(R.drawable.girlj6);
        ICON13.add(R.drawable.girlj7);
        ICON13.add(R.drawable.girlj8);
        ICON13.add(R.drawable.girlj9);
        ICON13.add(R.drawable.girlj10);

        ICON8.add(R.drawable.salwarsuit1);
        ICON8.add(R.drawable.salwarsuit2);
        ICON8.add(R.drawable.salwarsuit3);
        ICON8.add(R.drawable.salwarsuit4);
        ICON8.add(R.drawable.salwarsuit5);
        ICON8.add(R.drawable.salawarsuit6);
        ICON8.add(R.drawable.salwarsuit7);
        ICON8.add(R.drawable.salwarsuit8);
        ICON8.add(R.drawable.salwarsuit9);
        ICON8.add(R.drawable.salwarsuit10);

        backgroundimagebuttonlayout = findViewById(R.id.backgroundimagebuttonlayout);
        backgroundimagebutton = findViewById(R.id.backgroundimagebuttonim);
        backgroundimagebuttontxt = findViewById(R.id.backgroundimagebuttontext);
        beautytoollayout = findViewById(R.id.beautytoollayout);
        ImageView beautytool = findViewById(R.id.beautytool);
        TextView toolstext = findViewById(R.id.beautytooltext);
        seeklinear = findViewById(R.id.seeklinear);
        dreslinerlayout = findViewById(R.id.dreslinerlayout);
        dresslayout = findViewById(R.id.dresslayout);
        ImageView dressimg = findViewById(R.id.dressimage);
        TextView dresstext = findViewById(R.id.dresstext);
        stickerView = findViewById(R.id.sticker_view);
        imgcapture = findViewById(R.id.imgcapture);
        backgroundimg = findViewById(R.id.backgroundimg);
        stickerapply = findViewById(R.id.stickerapply);
        stickercancle = findViewById(R.id.stickercancle);
        findViewById(R.id.bottomview);
        girlsDressLayout = findViewById(R.id.girlsdresslinearlayout);
        girlDressLayout = findViewById(R.id.girldresslayout);
        girllist1 = findViewById(R.id.girllist1);
        girllist2 = findViewById(R.id.girllist2);
        editLayout = findViewById(R.id.editlayout);

        // Must come after imgcapture is assigned just above, since getimg configures that view.
        getimg();

        list1 = findViewById(R.id.list);
        list2 = findViewById(R.id.listone);
        specialimg1 = findViewById(R.id.specialimg1);

        list1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Seven boys' category previews. Each id is a member of ICON through ICON6, in the same
        // order. The adapter also receives list2.
        int[] images = {R.drawable.suit1, R.drawable.tshrt1, R.drawable.shirt10, R.drawable.boysh2, R.drawable.g2, R.drawable.boysm2, R.drawable.cap2};
        list1.setAdapter(new SEIPLHorizontalAdapter(this, images, list1, list2));

        girllist1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Seven girls' category previews. Each id is a member of ICON7 through ICON13, in the same
        // order. The adapter also receives girllist2.
        int[] gimages = {R.drawable.girlsuit5, R.drawable.salawarsuit6, R.drawable.casual9, R.drawable.girlshirt1, R.drawable.girlhair10, R.drawable.girlcap6, R.drawable.girlj1};
        girllist1.setAdapter(new SEIPLHorizontalgirlAdapter(this, gimages, girllist1, girllist2));

        // Shows a background chosen on an earlier visit. SEIPLMainActivity.BGImage is null when
        // none was kept.
        File file = SEIPLMainActivity.BGImage;
        if (file != null) {
            Uri myBGImgUri = Uri.fromFile(file);
            backgroundimg.setImageURI(myBGImgUri);
        }

        // Boys' dress tab: highlights itself, shows list1, hides the girls' lists and the sliders,
        // and opens or closes dresslayout.
        dreslinerlayout.setOnClickListener(v -> {
            backgroundimagebuttonlayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            beautytoollayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            dreslinerlayout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            girlsDressLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            editLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

            list2.setVisibility(View.GONE);
            list1.setVisibility(View.VISIBLE);
            girllist2.setVisibility(View.GONE);
            girllist1.setVisibility(View.GONE);
            backgroundimagebuttonlayout.setVisibility(View.VISIBLE);
            beautytoollayout.setVisibility(View.VISIBLE);
            save.setVisibility(View.VISIBLE);
            share.setVisibility(View.VISIBLE);
            stickercancle.setVisibility(View.GONE);
            stickerapply.setVisibility(View.GONE);
            girlsDressLayout.setVisibility(View.VISIBLE);
            seeklinear.setVisibility(View.GONE);
            backgroundimg.setVisibility(View.VISIBLE);
            girlDressLayout.setVisibility(View.GONE);

            // The toggle tests only VISIBLE and GONE, so a layout that is INVISIBLE stays as it
            // is.
            if (dresslayout.getVisibility() == View.VISIBLE) {
                dresslayout.setVisibility(View.GONE);
            } else if (dresslayout.getVisibility() == View.GONE) {
                dresslayout.setVisibility(View.VISIBLE);
            }
        });

        stickerapply.setOnClickListener(v -> stickerapply());

        // Discards every placed sticker without merging any, and puts save and share back.
        stickercancle.setOnClickListener(v -> {
            stickerView.removeAllStickers();
            Toast.makeText(this, "Remove Previous Sticker", Toast.LENGTH_SHORT).show();
            stickercancle.setVisibility(View.GONE);
            stickerapply.setVisibility(View.GONE);
            save.setVisibility(View.VISIBLE);
            share.setVisibility(View.VISIBLE);
        });

        // Girls' dress tab. It mirrors the boys' tab: it toggles girlDressLayout, shows girllist1
        // and closes dresslayout.
        girlsDressLayout.setOnClickListener(v -> {
            backgroundimagebuttonlayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            beautytoollayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            dreslinerlayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            girlsDressLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            editLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

            if (girlDressLayout.getVisibility() == View.VISIBLE) {
                girlDressLayout.setVisibility(View.GONE);
            } else if (girlDressLayout.getVisibility() == View.GONE) {
                girlDressLayout.setVisibility(View.VISIBLE);
            }
            list2.setVisibility(View.GONE);
            list1.setVisibility(View.GONE);
            girllist2.setVisibility(View.GONE);
            girllist1.setVisibility(View.VISIBLE);
            backgroundimagebuttonlayout.setVisibility(View.VISIBLE);
            beautytoollayout.setVisibility(View.VISIBLE);
            dreslinerlayout.setVisibility(View.VISIBLE);
            save.setVisibility(View.VISIBLE);
            share.setVisibility(View.VISIBLE);
            stickercancle.setVisibility(View.GONE);
            stickerapply.setVisibility(View.GONE);
            seeklinear.setVisibility(View.GONE);
            dresslayout.setVisibility(View.GONE);
            backgroundimg.setVisibility(View.VISIBLE);
        });

        // Edit tab: renders imgcapture to a bitmap, records its size in wwidht and Height, and
        // writes it to IMG.jpg in the files folder. It then opens SEIPLEditimageActivity with that
        // path and closes this screen. If writing fails, the error is only logged and the edit
        // screen still starts.
        editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundimagebuttonlayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                beautytoollayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                dreslinerlayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                girlsDressLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                editLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

                Bitmap bitmap = SEIPLEditimageActivity.getBitmapFromView(imgcapture);
                wwidht = imgcapture.getWidth();
                Height = imgcapture.getHeight();
                filesDir = getApplicationContext().getFilesDir();
                editImageFile = new File(filesDir, "IMG.jpg");
                try {
                    FileOutputStream fos = new FileOutputStream(editImageFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
                }
                Intent i = new Intent(SEIPLImageDressActivity.this, SEIPLEditimageActivity.class);
                i.putExtra("gallerypath", editImageFile.getAbsolutePath());
                // The edit screen gets both the file path and an "editimg" marker extra.
                i.putExtra("editimg", " extra");
                startActivity(i);
                finish();
            }
        });

        // Beauty tab: clears placed stickers without applying them, closes the dress panels and
        // opens or closes the slider panel seeklinear.
        beautytoollayout.setOnClickListener(v -> {
            backgroundimagebuttonlayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            beautytoollayout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            dreslinerlayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            girlsDressLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            editLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            list2.setVisibility(View.GONE);
            list1.setVisibility(View.GONE);
            dreslinerlayout.setVisibility(View.VISIBLE);
            girlsDressLayout.setVisibility(View.VISIBLE);
            dresslayout.setVisibility(View.GONE);
            stickerView.removeAllStickers();
            girlDressLayout.setVisibility(View.GONE);
            girllist1.setVisibility(View.GONE);
            girllist2.setVisibility(View.GONE);
            backgroundimagebuttonlayout.setVisibility(View.VISIBLE);
            save.setVisibility(View.VISIBLE);
            share.setVisibility(View.VISIBLE);
            stickercancle.setVisibility(View.GONE);
            stickerapply.setVisibility(View.GONE);
            if (seeklinear.getVisibility() == View.VISIBLE) {
                seeklinear.setVisibility(View.GONE);
            } else if (seeklinear.getVisibility() == View.GONE) {
                seeklinear.setVisibility(View.VISIBLE);
            }
        });

        SeekBar hueSeekBar = findViewById(R.id.contrsrtseek);
        hueSeekBar.setProgress(0);
        hueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // setColorFilter replaces any earlier filter, so the photo shows only the
                // adjustment of the slider moved last. The same holds for the saturation and
                // brightness sliders below.
                imgcapture.setColorFilter(SEIPLColorFilterGenerator.adjustHue(i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        SeekBar saturationSeekBar = findViewById(R.id.sharpseek);
        saturationSeekBar.setProgress(0);
        saturationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                imgcapture.setColorFilter(SEIPLColorFilterGenerator.adjustSaturation(i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        SeekBar brightSeekBar = findViewById(R.id.brightseek);
        brightSeekBar.setProgress(0);
        brightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                imgcapture.setColorFilter(SEIPLColorFilterGenerator.adjustBrightness(i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // These four views are looked up after listeners that use them are registered above. That
        // works because those listeners run only on a later click.
        save = findViewById(R.id.save);
        share = findViewById(R.id.share);
        prog = findViewById(R.id.prog);
        r2 = findViewById(R.id.r2);

        // Background tab: closes every other panel, drops unapplied stickers and opens the camera
        // or gallery popup. The result arrives in onActivityResult.
        backgroundimagebuttonlayout.setOnClickListener(v -> {
            backgroundimagebuttonlayout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            beautytoollayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            dreslinerlayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            girlsDressLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            editLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            list1.setVisibility(View.GONE);
            list2.setVisibility(View.GONE);
            girllist1.setVisibility(View.GONE);
            girllist2.setVisibility(View.GONE);
            seeklinear.setVisibility(View.GONE);
            dresslayout.setVisibility(View.GONE);
            save.setVisibility(View.VISIBLE);
            share.setVisibility(View.VISIBLE);
            stickercancle.setVisibility(View.GONE);
            stickerapply.setVisibility(View.GONE);
            stickerView.removeAllStickers();
            selectimgBox();
        });

        // A new task is created on every click, because an AsyncTask instance can be executed only
        // once.
        save.setOnClickListener(v -> {
            SaveImage saveImage = new SaveImage();
            saveImage.execute();
        });

        share.setOnClickListener(v -> shareImage());
    }

    /**
     * Hides the progress bar left visible by shareImage once the user returns from the share
     * chooser.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (prog.getVisibility() == View.VISIBLE)
            prog.setVisibility(View.GONE);
    }

    /**
     * Saves the rendered r2 layout as a JPEG in external storage. onPreExecute shows the progress
     * bar, doInBackground writes the file, and onPostExecute reports the result and leaves the
     * screen on success.
     */
    public class SaveImage extends AsyncTask<String, String, String> {
        public Bitmap bitmap1;
        public FileOutputStream fos;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            prog.setVisibility(View.VISIBLE);

        }

        @Override
        public String doInBackground(String... strings) {
            bitmap1 = SEIPLEditimageActivity.getBitmapFromView(r2);
            try {
                File root = Environment.getExternalStorageDirectory();
                File myDir = new File(root, getResources().getString(R.string.app_name));
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }
                // Files are named IMG_ followed by the current milliseconds, inside a folder named
                // after the app_name string resource, which is created when missing.
                File f = new File(myDir, "IMG_" + System.currentTimeMillis() + ".jpg");
                fos = new FileOutputStream(f);
                bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                // Cleared after closing so that the finally block does not close the stream a
                // second time.
                fos = null;
            } catch (IOException e) {
                e.printStackTrace();
                // null tells onPostExecute that nothing was written.
                return null;
            } finally {
                // Reached only when an exception left the stream open. The stream is closed here.
                if (fos != null) {
                    try {
                        fos.close();
                        fos = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
            return "done";
        }

        @Override
        public void onPostExecute(String s) {
            if (s == null) {
                Toast.makeText(SEIPLImageDressActivity.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
                prog.setVisibility(View.GONE);
                return;
            }
            Toast.makeText(SEIPLImageDressActivity.this, "Image Successfully Saved in \"" + getResources().getString(R.string.app_name) + "\" Folder", Toast.LENGTH_SHORT).show();
            Intent intent2 = new Intent(SEIPLImageDressActivity.this, SEIPLMainActivity.class);
            startActivity(intent2);
            finish();
            prog.setVisibility(View.GONE);
            StartAppAd.showAd(getApplicationContext());
        }
    }
}
