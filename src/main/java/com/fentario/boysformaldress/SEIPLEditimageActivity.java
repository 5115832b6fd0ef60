/*
 * Runs a one-image editing screen with three tools that all act on the picture shown in
 * imgcapture: a rectangular crop through CropImageView, a freehand polygon crop drawn on a
 * SomeView, and a background eraser built from a zoomable touch view, a brush overlay and
 * undo/redo path lists. On entry, getString loads the picture from the intent's "gallerypath".
 * Each tool starts by snapshotting imgcapture with getBitmapFromView and ends by putting its
 * result back into imgcapture. This makes each edit the input of the next one. Most steps
 * overwrite the same IMG.jpg in the app's files directory as a hand-off file. nextpage sends that
 * file's path to SEIPLImageDressActivity, and the static help string records which crop tool was
 * last opened so the eraser's back button can choose how to restore the image.
 */
package com.fentario.boysformaldress;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.exifinterface.media.ExifInterface;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SEIPLEditimageActivity extends AppCompatActivity {


    public ImageView apply, cancle;
    /**
     * Last crop tool opened: "crop" for the rectangle cropper, "draw" for the polygon cropper, or
     * "" after cancel. The eraser's back button reads it.
     */
    public static String help = "";
    /**
     * Size of imgcapture at the moment nextpage leaves the screen. It is static so the next
     * activity can read it.
     */
    public static int ww, hh;
    public LinearLayout poly;
    public static Uri imageUri;
    public RelativeLayout r1, r2;
    public LinearLayout croplayout, backgrounderazerlayout, drawcroplayout;
    public ImageButton nextPageButton, backpage;
    public FrameLayout croplay;
    public CropImageView cropImageView;
    public Bitmap bitmapMaster, resizedBitmap, originalBitmap, lastEditedBitmap;
    public Canvas canvasMaster;
    public LinearLayout eraserlinear, bottomcrop, btmerase, widthcontainer;
    public RelativeLayout rl_image_view_container, eraserrelate, imgcapturelayout;
    public ImageView imgcapture, transparentbackground;
    public Bitmap bp1;
    public File imageFile, filesDir;


    public SEIPLTouchImageView SEIPLTouchImageView;
    public SEIPLBrushImageView SEIPLBrushImageView;
    /**
     * offset is the vertical distance in screen pixels between the finger and the erasing point,
     * from 0 to 350 via its seek bar; updatedBrushSize is the brush width converted into bitmap
     * pixels for the current zoom.
     */
    public int offset = 0, updatedBrushSize;
    /**
     * Brush diameter in screen pixels. The width seek bar keeps it between 20 and 170.
     */
    public float brushSize = 70f;
    /**
     * Committed eraser strokes, oldest first. redoPaths holds strokes removed by undo, with the
     * most recently undone one last.
     */
    public final ArrayList<Path> paths = new ArrayList<>(),
            redoPaths = new ArrayList<>();
    /**
     * Stroke widths kept parallel to paths and redoPaths, so index i of each list describes the
     * same stroke.
     */
    public final Vector<Integer> brushSizes = new Vector<>(),
            redoBrushSizes = new Vector<>();
    public SomeView mSomeView;
    /**
     * initialDrawingCount counts move events in the current stroke up to 20; imageViewWidth and
     * imageViewHeight are the area the eraser image is fitted into.
     */
    public int initialDrawingCount, imageViewWidth, imageViewHeight;
    public Path drawingPath;
    public Point mainViewSize;
    public ImageView ivUndo, ivRedo;
    /**
     * Touch state of the eraser: 0 when idle, 1 while a one-finger stroke is being drawn, 2 while
     * a multi-finger gesture is forwarded to the touch view.
     */
    public int MODE = 0;
    /**
     * isImageResized is true only when resizeBitmapByCanvas scaled the source down.
     * isTouchOnBitmap records whether the current stroke reached inside the bitmap.
     * isMultipleTouchErasing lets a stroke with at least 20 moves keep erasing when a second
     * finger lands.
     */
    public boolean isImageResized, isTouchOnBitmap, isMultipleTouchErasing;
    public String editImagePath, galleryPath;



    public ProgressDialog dialog1;
    public ProgressBar prog;
    public ProgressDialog progressDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init looks up its views, and init must run before
        // getString, which writes into imgcapture.
        setContentView(R.layout.seipl_editimageactivity);
        init();
        getString();
    }

    /**
     * Loads the starting picture into imgcapture. It uses one of two paths, chosen by whether the
     * "editimg" extra is present.
     */
    private void getString() {
        // check from gallery
        editImagePath = getIntent().getStringExtra("editimg");
        if (editImagePath != null) {
            // Re-edit path: the file named by "gallerypath" is shown as it is, in a box sized from
            // SEIPLImageDressActivity's static dimensions, and is also decoded into
            // originalBitmap.
            galleryPath = getIntent().getStringExtra("gallerypath");

            imageUri = Uri.fromFile(new File(galleryPath));
            imgcapture.setImageURI(imageUri);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SEIPLImageDressActivity.wwidht, SEIPLImageDressActivity.Height);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            imgcapture.setLayoutParams(params);
            try {
                originalBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            // Fresh-import path: the picture is scaled to a width of 512 while keeping its aspect
            // ratio, written to IMG.jpg, read back, and turned upright from its EXIF orientation.
            String GalleryImagePath = getIntent().getStringExtra("gallerypath");
            File file = new File(GalleryImagePath);
            imgcapture.setVisibility(View.VISIBLE);
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            // Example: a 2048x1536 photo gives scale 0.25 and resizedHeight 384, so the copy is
            // 512x384; a 256-wide photo gives scale 2 and is scaled up.
            double scale = 512.0 / bitmap.getWidth();
            int resizedHeight = (int) (bitmap.getHeight() * scale);
            Bitmap resized = Bitmap.createScaledBitmap(bitmap, 512, resizedHeight, true);
            filesDir = getApplicationContext().getFilesDir();
            File resizedFile = new File(filesDir, "IMG" + ".jpg");
            try {
                OutputStream os = new FileOutputStream(resizedFile);
                // The bytes are PNG-encoded despite the .jpg name; the quality argument of 100 is
                // ignored by PNG.
                resized.compress(Bitmap.CompressFormat.PNG, 100, os);
                os.flush();
                os.close();
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
            }

            Bitmap bitmap1 = null;
            try {
                bitmap1 = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.fromFile(resizedFile));

                // Orientation is read from the original file, not from the re-encoded copy,
                // because the copy was written without the original's EXIF data.
                ExifInterface ei = new ExifInterface(file.getAbsolutePath());
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        // rotateImage recycles the bitmap it is given, so bitmap1 must be
                        // reassigned to the returned rotated copy each time.
                        bitmap1 = rotateImage(bitmap1, 90);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        bitmap1 = rotateImage(bitmap1, 180);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        bitmap1 = rotateImage(bitmap1, 270);
                        break;
                }
                // The picture goes into the view's background rather than its image.
                // getBitmapFromView draws the background, so later snapshots still include it, and
                // the tools clear the background when they put a new image in.
                Drawable d = new BitmapDrawable(getResources(), bitmap1);
                imgcapture.setBackground(d);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Looks up the views and wires the toolbar buttons. The four tool buttons share one pattern:
     * show the spinner, then run the tool on the UI thread.
     */
    private void init() {
        imgcapture = findViewById(R.id.capturedImage);
        apply = findViewById(R.id.apply);
        cancle = findViewById(R.id.cancle);
        croplayout = findViewById(R.id.croplayout);
        backgrounderazerlayout = findViewById(R.id.backgrounderazerlayout);
        cropImageView = findViewById(R.id.cropImageView);
        nextPageButton = findViewById(R.id.nextpage);
        r1 = findViewById(R.id.r1);
        r2 = findViewById(R.id.r2);
        backpage = findViewById(R.id.backpage);

        prog=findViewById(R.id.prog);

        imgcapturelayout=findViewById(R.id.imgcapturelayout);
        transparentbackground=findViewById(R.id.transparentbackground);


        // The worker thread only posts Swuarecrop to the UI thread and then sleeps. The crop
        // itself runs on the UI thread, and the 500 ms sleep delays nothing the user sees. The
        // spinner is hidden inside Swuarecrop.
        croplayout.setOnClickListener(v -> {
            prog.setVisibility(View.VISIBLE);
                    Thread t1 = new Thread() {
                        @Override
                        public void run() {
                            try {

                                runOnUiThread(() -> {
                                    // Call another method inside UI thread
                                    Swuarecrop();
                                    // Set after Swuarecrop so the eraser's back button later takes
                                    // the "crop" branch.
                                    help = "crop";
                                });
                                sleep(500);

                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    t1.start();
                }
        );


        bottomcrop = findViewById(R.id.bottomcrop);
        rl_image_view_container = findViewById(R.id.rl_image_view_container);
        btmerase = findViewById(R.id.btmerase);
        widthcontainer = findViewById(R.id.widthcontainer);
        eraserrelate = findViewById(R.id.eraserrelate);
        r1 = findViewById(R.id.r1);
        croplay = findViewById(R.id.croplay);
        drawcroplayout = findViewById(R.id.drawcroplayout);
        // Same posting pattern as the rectangle crop, but opens the polygon cropper and records
        // "draw".
        drawcroplayout.setOnClickListener(v -> {
            prog.setVisibility(View.VISIBLE);
            Thread t1 = new Thread() {
                @Override
                public void run() {
                    try {

                        runOnUiThread(() -> {
                            // Call another method inside UI thread
                            drwCrop();
                            help = "draw";
                        });
                        sleep(500);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            t1.start();
        });
        apply.setOnClickListener(v -> cropapply());
        // Leaving through the top-bar back button asks for confirmation, then opens the main
        // activity and finishes this one, discarding all edits.
        backpage.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(SEIPLEditimageActivity.this);
            builder.setMessage("Are you sure you want to exit? All changes will be discarded.")

                    .setNegativeButton("No", (dialogInterface, i) -> dialogInterface.dismiss())
                    .setPositiveButton("Yes", (dialogInterface, i) -> {
                        Intent intent = new Intent(SEIPLEditimageActivity.this, SEIPLMainActivity.class);
                        startActivity(intent);
                        finish();
                    });
            builder.show();
        });
        // Cancel closes the rectangle cropper without applying it, or otherwise asks whether to
        // exit. Clearing help means a later eraser back press no longer takes the crop-tool
        // branch.
        cancle.setOnClickListener(v -> {
            cropcancle();
            help = "";
        });
        // Goes on to the next screen, using the same UI-thread posting pattern. The spinner is not
        // hidden because nextpage finishes the activity.
        nextPageButton.setOnClickListener(v -> {
                    prog.setVisibility(View.VISIBLE);
                    Thread t1 = new Thread() {
                        @Override
                        public void run() {
                            try {

                                runOnUiThread(() -> {
                                    // Call another method inside UI thread
                                    nextpage();
                                });
                                sleep(500);

                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    t1.start();
                }
        );

        // Opens the background eraser, using the same posting pattern. bgEraser hides the spinner
        // when it is done.
        backgrounderazerlayout.setOnClickListener(v -> {

            prog.setVisibility(View.VISIBLE);

                    Thread t1 = new Thread() {
                        @Override
                        public void run() {
                            try {

                                runOnUiThread(() -> {
                                    bgEraser();
                                });
                                sleep(500);

                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    t1.start();


                }
        );

    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SEIPLEditimageActivity.this);
        builder.setMessage("Are you sure you want to exit? All changes will be discarded")

                .setNegativeButton("No", (dialogInterface, i) -> dialogInterface.dismiss())
                .setPositiveButton("Yes", (dialogInterface, i) -> {

                    Intent intent = new Intent(SEIPLEditimageActivity.this, SEIPLMainActivity.class);
                    startActivity(intent);
                    finish();

                });
        builder.show();

    }

    /**
     * Captures imgcapture exactly as displayed, including any background drawable, and saves it to
     * IMG.jpg. It stores the view's size in the static ww and hh and starts
     * SEIPLImageDressActivity with the file path under "camerapath".
     */
    private void nextpage() {

                // The view must already be laid out, because the snapshot bitmap is created with
                // the view's current width and height.
                Bitmap bitmapFromView = getBitmapFromView(imgcapture);

                filesDir = getApplicationContext().getFilesDir();
                imageFile = new File(filesDir, "IMG" + ".jpg");

                OutputStream os;
                try {
                    os = new FileOutputStream(imageFile);
                    bitmapFromView.compress(Bitmap.CompressFormat.PNG, 100, os);
                    os.flush();
                    os.close();
                } catch (Exception e) {
                    Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
                }
                ww = imgcapture.getWidth();
                hh = imgcapture.getHeight();
                Intent intent = new Intent(this, SEIPLImageDressActivity.class);
                intent.putExtra("camerapath", imageFile.getAbsolutePath());
                startActivity(intent);
                finish();
    }

    /**
     * Switches to the polygon crop tool. It snapshots imgcapture into bp1 and places a fresh
     * SomeView over it, in a container the same size as the snapshot, so the user can draw an
     * outline.
     */
    private void drwCrop() {

        // Tab highlighting: the active tool's button gets the dark primary colour and the other
        // two get the normal primary colour.
        croplayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        backgrounderazerlayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        drawcroplayout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

        bp1 = getBitmapFromView(imgcapture);
        int bitmapWidth = imgcapture.getWidth();
        int bitmapHeight = imgcapture.getHeight();
        imgcapture.setVisibility(View.GONE);
        // Any SomeView left from an earlier session is removed first, so only one outline view is
        // ever in the container.
        croplay.removeView(mSomeView);

        mSomeView = new SomeView(this, bp1);
        croplay = findViewById(R.id.croplay);
        r1.setVisibility(View.VISIBLE);

        r2.setVisibility(View.GONE);
        nextPageButton.setVisibility(View.VISIBLE);
        backpage.setVisibility(View.VISIBLE);
        transparentbackground.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) r1.getLayoutParams();
        params2.addRule(RelativeLayout.BELOW, RelativeLayout.TRUE);
        croplay.setLayoutParams(params2);

        // croplay is sized to exactly the snapshot's dimensions, so the SomeView and bp1 share one
        // coordinate system and the outline points can index bp1's pixels directly.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bitmapWidth, bitmapHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        croplay.setLayoutParams(params);
        croplay.addView(mSomeView);

        cropImageView.setVisibility(View.GONE);
        widthcontainer.setVisibility(View.GONE);
        cropImageView.setVisibility(View.GONE);
        rl_image_view_container.setVisibility(View.GONE);
        btmerase.setVisibility(View.GONE);
        eraserrelate.setVisibility(View.GONE);

        transparentbackground.setVisibility(View.GONE);
        Toast toast = Toast.makeText(SEIPLEditimageActivity.this, "Draw Cropping Enable", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
       prog.setVisibility(View.GONE);

    }

    /**
     * Cuts the outline drawn on mSomeView out of bp1 and shows the result in imgcapture, trimmed
     * to the outline's bounding box. Everything outside the outline becomes transparent.
     */
    public void cropImage() {

        // Sized to the SomeView, which croplay sized to bp1. bp1's ARGB_8888 config keeps the
        // alpha channel needed for the transparent outside area.
        Bitmap mutableBitmap = Bitmap.createBitmap(mSomeView.getWidth(), mSomeView.getHeight(), bp1.getConfig());

        Canvas canvas = new Canvas(mutableBitmap);

        Path path = new Path();

        // The points are joined in order into one open contour. Filling and Region.setPath both
        // treat it as closed, so the last point links back to the first.
        List<Point> allPoints = mSomeView.getPoints();
        for (int i = 0; i < allPoints.size(); i++) {
            if (i == 0)
                path.moveTo(allPoints.get(i).x, allPoints.get(i).y);
            else
                path.lineTo(allPoints.get(i).x, allPoints.get(i).y);
        }
        Paint paint = new Paint();
        // A default Paint fills the polygon opaque, making a mask where only pixels inside the
        // outline have alpha.
        canvas.drawPath(path, paint);

        // SRC_IN keeps bp1's pixels only where the mask is opaque, so the picture survives inside
        // the outline and stays transparent outside it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bp1, 0, 0, paint);

        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);

        Region r = new Region();
        // Turning the path into a region clipped to the bitmap gives its pixel bounds. Example:
        // points (10,20), (110,20), (60,120) give bounds left 10, top 20, width 100, height 100,
        // and that 100x100 block is what gets shown.
        r.setPath(path, new Region(0, 0, mutableBitmap.getWidth(), mutableBitmap.getHeight()));

        Rect bounds = r.getBounds();
        Bitmap mutableBitmap1 = Bitmap.createBitmap(mutableBitmap, bounds.left, bounds.top, bounds.width(), bounds.height());

        croplay.removeView(mSomeView);

        imgcapture.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // WRAP_CONTENT lets imgcapture take the trimmed bitmap's own size, centred in its parent.
        imgcapture.setLayoutParams(params);

        imgcapture.setImageBitmap(mutableBitmap1);
        // The background is cleared so the previous full picture no longer shows through the new
        // transparent areas.
        imgcapture.setBackground(null);
        transparentbackground.setVisibility(View.GONE);



    }

    /**
     * Opens the rectangular cropper. It snapshots imgcapture, saves the snapshot to IMG.jpg, and
     * loads that file into cropImageView, which is sized to the snapshot so the crop frame covers
     * the same area.
     */
    private void Swuarecrop() {

        croplayout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        backgrounderazerlayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        drawcroplayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        // Removes any leftover polygon-crop view so it does not sit on top of the rectangular
        // cropper.
        croplay.removeView(mSomeView);

        Bitmap bitmapFromView = getBitmapFromView(imgcapture);
        int bitmapWidth = imgcapture.getWidth(), bitmapHeight = imgcapture.getHeight();
        imgcapture.setVisibility(View.GONE);
        cropImageView.setVisibility(View.VISIBLE);
        rl_image_view_container.setVisibility(View.GONE);
        widthcontainer.setVisibility(View.GONE);
        btmerase.setVisibility(View.GONE);
        bottomcrop.setVisibility(View.VISIBLE);
        eraserrelate.setVisibility(View.GONE);
        r1.setVisibility(View.GONE);

        backpage.setVisibility(View.GONE);
        cancle.setVisibility(View.VISIBLE);
        nextPageButton.setVisibility(View.GONE);
        apply.setVisibility(View.VISIBLE);
        r2.setVisibility(View.VISIBLE);

        transparentbackground.setVisibility(View.GONE);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bitmapWidth, bitmapHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        imgcapturelayout.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(bitmapWidth, bitmapHeight);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        cropImageView.setLayoutParams(params1);

        filesDir = getApplicationContext().getFilesDir();
        File cropFile = new File(filesDir, "IMG" + ".jpg");

        OutputStream os;
        try {
            os = new FileOutputStream(cropFile);
            bitmapFromView.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();
            os.close();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
        }

        imageUri = Uri.fromFile(cropFile);
        if (imageUri != null) {
            // The load is asynchronous, so the spinner is hidden as soon as it is requested, not
            // when the image appears.
            cropImageView.setImageUriAsync(imageUri);
            prog.setVisibility(View.GONE);
        }

    }

    /**
     * Applies the rectangular crop. When the cropper returns a bitmap, it replaces imgcapture's
     * image and clears its background. When it returns null, imgcapture keeps its previous
     * content, though the cropper still closes.
     */
    private void cropapply() {
        prog.setVisibility(View.VISIBLE);

        Bitmap cropped = cropImageView.getCroppedImage();
        if (cropped != null) {
            imgcapture.setVisibility(View.VISIBLE);
            imgcapture.setBackground(null);
            imgcapture.setImageBitmap(cropped);
        }

        cropImageView.setVisibility(View.GONE);
        cancle.setVisibility(View.GONE);
        backpage.setVisibility(View.VISIBLE);
        apply.setVisibility(View.GONE);
        r2.setVisibility(View.GONE);
        r1.setVisibility(View.VISIBLE);
        nextPageButton.setVisibility(View.VISIBLE);
        transparentbackground.setVisibility(View.GONE);

        // WRAP_CONTENT lets imgcapture shrink to the cropped bitmap's size instead of keeping the
        // box set for the full picture.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        imgcapture.setLayoutParams(params);
     prog.setVisibility(View.GONE);

    }

    /**
     * Cancel has two meanings. While the rectangular cropper is visible, it closes the cropper and
     * restores the normal toolbar without changing the image. Otherwise, it opens a non-cancelable
     * exit dialog where only "Yes" finishes the activity.
     */
    private void cropcancle() {

        if (cropImageView.getVisibility() == View.VISIBLE) {
            cropImageView.setVisibility(View.GONE);

            imgcapture.setVisibility(View.VISIBLE);
            apply.setVisibility(View.GONE);
            r2.setVisibility(View.GONE);
            r1.setVisibility(View.VISIBLE);
            nextPageButton.setVisibility(View.VISIBLE);
            backpage.setVisibility(View.VISIBLE);
            cancle.setVisibility(View.GONE);


        } else {
            AlertDialog.Builder alertexit = new AlertDialog.Builder(SEIPLEditimageActivity.this);
            alertexit.setTitle("Confirm Exit");
            alertexit.setIcon(R.drawable.alertquestion);
            alertexit.setMessage("Are you sure, You want to exit?");
            alertexit.setCancelable(false);
            alertexit.setPositiveButton("Yes", (dialog, which) -> finish());
            alertexit.setNegativeButton("No", (dialog, which) -> {

                Toast toast = Toast.makeText(SEIPLEditimageActivity.this, "Back to Previous image", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                dialog.dismiss();
            });
            alertexit.setNeutralButton("Cancel", (dialog, which) -> {

                Toast toast = Toast.makeText(SEIPLEditimageActivity.this, "You clicked on cancle",
                        Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

            });
            AlertDialog alertDialog = alertexit.create();
            alertDialog.show();
        }

    }

    /**
     * Renders a view into a new ARGB_8888 bitmap of the view's current size, drawing the
     * background drawable and then the view itself. The snapshot therefore matches what is on
     * screen, including a picture set as the background.
     */
    public static Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        else
            //does not have background drawable, then fill the canvas with transparent color
            canvas.drawColor(Color.TRANSPARENT);
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }


    /**
     * Sets up the eraser's views, seek bars and buttons. bgEraser calls it before setBitMap,
     * because setBitMap reads the image area size computed here and uses the touch view looked up
     * here.
     */
    private void initViews() {
        SEIPLTouchImageView = findViewById(R.id.drawingImageView);
        SEIPLBrushImageView = findViewById(R.id.brushContainingView);

        LinearLayout llTopBar = findViewById(R.id.ll_top_bar);
        ivUndo = findViewById(R.id.iv_undo);
        ivRedo = findViewById(R.id.iv_redo);
        ImageView ivDone = findViewById(R.id.iv_done);
        ImageView back = findViewById(R.id.back);


        SeekBar sbOffset = findViewById(R.id.sb_offset);
        SeekBar sbWidth = findViewById(R.id.sb_width);


        // The image area gets the full screen height minus the top bar's layout height. Example:
        // on a 1080x1920 screen with a 150-pixel bar, the image area is 1080x1770.
        rl_image_view_container.getLayoutParams().height = mainViewSize.y - llTopBar.getLayoutParams().height;
        imageViewWidth = mainViewSize.x;
        imageViewHeight = rl_image_view_container.getLayoutParams().height;


        eraserlinear = findViewById(R.id.eraserlinear);
        eraserlinear.setOnClickListener(v -> eraserlinear.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark)));
        ivUndo.setOnClickListener(v -> undo());
        ivRedo.setOnClickListener(v -> redo());
        ivDone.setOnClickListener(v -> saveImage());
        // The eraser's back button throws away the erase session. It rewrites IMG.jpg from
        // originalBitmap, the snapshot taken when the eraser opened, and shows that file again in
        // imgcapture.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                        prog.setVisibility(View.VISIBLE);

                        Thread t1 = new Thread() {
                            @Override
                            public void run() {
                                try {

                                    runOnUiThread(() -> {
                                        // After a crop tool, imgcapture is sized to the touch
                                        // view's current size. Otherwise it fills its parent.
                                        if (help.equals("crop") || help.equals("draw")) {

                                            int bitmapWidth = SEIPLEditimageActivity.this.SEIPLTouchImageView.getWidth();
                                            int bitmapHeight = SEIPLEditimageActivity.this.SEIPLTouchImageView.getHeight();
                                            try {

                                                SEIPLEditimageActivity.this.filesDir = SEIPLEditimageActivity.this.getApplicationContext().getFilesDir();
                                                SEIPLEditimageActivity.this.imageFile = new File(SEIPLEditimageActivity.this.filesDir, "IMG" + ".jpg");

                                                OutputStream os;
                                                try {
                                                    os = new FileOutputStream(SEIPLEditimageActivity.this.imageFile);
                                                    originalBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                                                    os.flush();
                                                    os.close();
                                                } catch (Exception e) {
                                                    Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
                                                }

                                                SEIPLEditimageActivity.this.imgcapture.setVisibility(View.VISIBLE);

                                                SEIPLEditimageActivity.this.bottomcrop.setVisibility(View.VISIBLE);

                                                SEIPLEditimageActivity.this.cropImageView.setVisibility(View.GONE);
                                                SEIPLEditimageActivity.this.widthcontainer.setVisibility(View.GONE);
                                                SEIPLEditimageActivity.this.btmerase.setVisibility(View.GONE);
                                                SEIPLEditimageActivity.this.eraserrelate.setVisibility(View.GONE);
                                                SEIPLEditimageActivity.this.rl_image_view_container.setVisibility(View.GONE);
                                                SEIPLEditimageActivity.this.eraserlinear.setVisibility(View.GONE);
                                                SEIPLEditimageActivity.this.r1.setVisibility(View.VISIBLE);

                                                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(bitmapWidth, bitmapHeight);
                                                params1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                                                imgcapture.setLayoutParams(params1);
                                                SEIPLEditimageActivity.this.imgcapture.setImageURI(Uri.fromFile(SEIPLEditimageActivity.this.imageFile));

                                                prog.setVisibility(View.GONE);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        } else {

                                            try {

                                                filesDir = getApplicationContext().getFilesDir();
                                                imageFile = new File(filesDir, "IMG" + ".jpg");

                                                OutputStream os;
                                                try {
                                                    os = new FileOutputStream(imageFile);
                                                    originalBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                                                    os.flush();
                                                    os.close();
                                                } catch (Exception e) {
                                                    Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
                                                }

                                                imgcapture.setVisibility(View.VISIBLE);
                                                // Clearing the image first also clears the URI the
                                                // ImageView remembers, so the setImageURI call below
                                                // reloads IMG.jpg even though its URI has not
                                                // changed.
                                                imgcapture.setImageBitmap(null);

                                                bottomcrop.setVisibility(View.VISIBLE);

                                                cropImageView.setVisibility(View.GONE);
                                                widthcontainer.setVisibility(View.GONE);
                                                btmerase.setVisibility(View.GONE);
                                                eraserrelate.setVisibility(View.GONE);
                                                rl_image_view_container.setVisibility(View.GONE);
                                                eraserlinear.setVisibility(View.GONE);
                                                r1.setVisibility(View.VISIBLE);

                                                RelativeLayout.LayoutParams paramsdraw = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                                paramsdraw.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                                               imgcapture.setLayoutParams(paramsdraw);

                                                imgcapture.setImageURI(Uri.fromFile(imageFile));
                                                prog.setVisibility(View.GONE);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }

                                    });
                                    sleep(500);

                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        t1.start();

                    }




        });


        SEIPLTouchImageView.setOnTouchListener(new OnTouchListner());

        // The seek bar range 0..150 maps to brush sizes 20..170. The default of 70 puts the thumb
        // at 50.
        sbWidth.setMax(150);
        sbWidth.setProgress((int) (brushSize - 20));
        sbWidth.setOnSeekBarChangeListener(new OnWidthSeekbarChangeListner());

        // The vertical offset can be set from 0 to 350 pixels and starts at the current offset.
        sbOffset.setMax(350);
        sbOffset.setProgress(offset);
        sbOffset.setOnSeekBarChangeListener(new OnOffsetSeekbarChangeListner());
    }

    /**
     * Current zoom factor of the touch view, used to convert screen distances into bitmap pixels.
     */
    private float getImageViewZoom() {
        return SEIPLTouchImageView.getCurrentZoom();
    }

    /**
     * Current pan offset of the touch view in screen pixels, subtracted before dividing by zoom to
     * map a touch onto the bitmap.
     */
    private PointF getImageViewTranslation() {
        return SEIPLTouchImageView.getTransForm();
    }

    /**
     * Before the oldest stroke is dropped from the undo history, it is drawn permanently into
     * lastEditedBitmap so its erasing is kept. The loop runs only once, for index 0.
     */
    private void UpdateLastEiditedBitmapForUndoLimit() {
        Canvas canvasLastEdit = new Canvas(lastEditedBitmap);
        for (int i = 0; i < 1; i++) {
            int savedBrushSize = brushSizes.get(i);
            Paint paint = new Paint();
            paint.setColor(Color.TRANSPARENT);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // A transparent colour with SRC mode replaces the pixels under the stroke with full
            // transparency, so every stroke in this class erases rather than paints.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            paint.setStrokeWidth(savedBrushSize);
            canvasLastEdit.drawPath(paths.get(i), paint);
        }
    }

    /**
     * When the eraser worked on a scaled-down copy, this rebuilds the erased result at
     * originalBitmap's full size. It first builds a white mask covering only the erased areas by
     * scaling bitmapMaster up to full size with DST_OUT. It then cuts that mask out of
     * originalBitmap with DST_OUT again.
     */
    private void makeHighResolutionOutput() {
        if (isImageResized) {
            Bitmap image = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
            Canvas imageCanvas = new Canvas(image);

            Paint eraserpaint = new Paint();
            eraserpaint.setColor(Color.WHITE);

            Rect croppedImageBounds = new Rect(0, 0, bitmapMaster.getWidth(), bitmapMaster.getHeight());
            Rect imageBounds = new Rect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());
            imageCanvas.drawRect(imageBounds, eraserpaint);

            eraserpaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            // DST_OUT removes the mask wherever bitmapMaster is opaque, so the mask stays white
            // only where pixels were erased.
            imageCanvas.drawBitmap(bitmapMaster, croppedImageBounds, imageBounds, eraserpaint);

            Bitmap output = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
            Canvas canvas = new Canvas(output);

            canvas.drawBitmap(originalBitmap, 0, 0, null);

            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            // The second DST_OUT clears originalBitmap's pixels exactly where the mask is white,
            // that is, where the user erased.
            canvas.drawBitmap(image, 0, 0, paint);

            if (!image.isRecycled()) {
                image.recycle();
            }

        } else {
            Bitmap.Config config = bitmapMaster.getConfig();
            bitmapMaster.copy(config, true);
        }
    }

    /**
     * Commits the finished stroke and its width to the undo history, which holds at most 10
     * strokes. Reaching the limit bakes the oldest stroke into lastEditedBitmap and drops it. A
     * fresh Path is then started so the stored stroke is never changed by later touches.
     */
    private void addDrawingPathToArrayList() {
        if (paths.size() >= 10) {
            UpdateLastEiditedBitmapForUndoLimit();
            paths.remove(0);
            brushSizes.remove(0);
        }
        // The first committed stroke enables undo. Redo is disabled here because redo entries were
        // already cleared when this stroke began.
        if (paths.size() == 0) {
            ivUndo.setEnabled(true);
            ivRedo.setEnabled(false);
        }
        brushSizes.add(updatedBrushSize);
        paths.add(drawingPath);
        drawingPath = new Path();
    }

    /**
     * Empties both history pairs and disables undo and redo. setBitMap calls it when a new eraser
     * image is loaded, since old strokes would not match the new bitmap.
     */
    private void resetPathArrays() {
        ivUndo.setEnabled(false);
        ivRedo.setEnabled(false);
        paths.clear();
        brushSizes.clear();
        redoPaths.clear();
        redoBrushSizes.clear();
    }

    /**
     * Rebuilds the working bitmap from the baked baseline plus every stroke still in paths, each
     * drawn with its own saved width. Undo, redo and cancelled strokes rely on it, since erased
     * pixels cannot be restored any other way.
     */
    private void UpdateCanvas() {
        canvasMaster.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvasMaster.drawBitmap(lastEditedBitmap, 0, 0, null);

        for (int i = 0; i < paths.size(); i++) {
            int savedBrushSize = brushSizes.get(i);
            Paint paint = new Paint();
            paint.setColor(Color.TRANSPARENT);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            paint.setStrokeWidth(savedBrushSize);
            canvasMaster.drawPath(paths.get(i), paint);
        }
        SEIPLTouchImageView.invalidate();
    }

    /**
     * Moves the newest stroke onto the redo list and redraws. Example: with 3 strokes, undo leaves
     * 2 and one redo entry. Undoing the last remaining stroke disables the undo button.
     */
    private void undo() {
        int pathsCount = paths.size();
        if (pathsCount != 0) {
            if (pathsCount == 1) {
                ivUndo.setEnabled(false);
            }
            redoPaths.add(paths.remove(pathsCount - 1));
            redoBrushSizes.add(brushSizes.remove(pathsCount - 1));
            if (!ivRedo.isEnabled()) {
                ivRedo.setEnabled(true);
            }
            UpdateCanvas();
        }
    }

    /**
     * Mirror of undo: moves the most recently undone stroke back into paths and redraws. The
     * button is disabled when the last redo entry is used.
     */
    private void redo() {
        int pathsCount = redoPaths.size();
        if (pathsCount != 0) {
            if (pathsCount == 1) {
                ivRedo.setEnabled(false);
            }
            paths.add(redoPaths.remove(pathsCount - 1));
            brushSizes.add(redoBrushSizes.remove(pathsCount - 1));
            if (!ivUndo.isEnabled()) {
                ivUndo.setEnabled(true);
            }
            UpdateCanvas();
        }
    }

    /**
     * Builds the full-resolution result, then finishes the eraser session by showing the edited
     * image back in imgcapture.
     */
    private void saveImage() {
        makeHighResolutionOutput();
        OnClickShare();
    }

    /**
     * Draws the stroke so far onto bitmapMaster during each move, so erasing shows live before the
     * stroke is committed. The width used is the one computed when the stroke started.
     */
    private void drawOnTouchMove() {
        Paint paint = new Paint();
        paint.setStrokeWidth(updatedBrushSize);
        paint.setColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        canvasMaster.drawPath(drawingPath, paint);
        SEIPLTouchImageView.invalidate();
    }

    /**
     * Moves the overlay's centre by the change in offset and not by the whole offset. Example:
     * going from 40 to 100 adds 60 to centery, and a second call with the same offset adds 0.
     */
    private void updateBrushOffset() {
        float increaseoffsetby = offset - SEIPLBrushImageView.offset;
        SEIPLBrushImageView.centery = SEIPLBrushImageView.centery + increaseoffsetby;
        SEIPLBrushImageView.offset = offset;
        SEIPLBrushImageView.invalidate();
    }

    /**
     * The overlay's width field is set to half the brush size: a 70-pixel brush gives 35.
     */
    private void updateBrushWidth() {
        SEIPLBrushImageView.width = brushSize / 2;
        SEIPLBrushImageView.invalidate();
    }

    /**
     * Puts the brush overlay at the finger position and refreshes its offset and width fields, so
     * the overlay tracks every down and move event.
     */
    private void updateBrush(float centerx, float centery) {
        SEIPLBrushImageView.offset = offset;
        SEIPLBrushImageView.centerx = centerx;
        SEIPLBrushImageView.centery = centery;
        SEIPLBrushImageView.width = brushSize / 2;
        SEIPLBrushImageView.invalidate();
    }

    /**
     * Starts a stroke at the touch point converted into bitmap pixels. The offset is subtracted
     * from y so the erasing point sits away from the finger. The brush width is also divided by
     * zoom, so the erased width on screen stays the same at any zoom.
     */
    private void moveTopoint(float ux, float uy) {

        float zoom = getImageViewZoom();
        float uy1 = uy - offset;

        // Starting a new stroke ends the redo history, since the undone strokes can no longer be
        // replayed in order.
        if (redoPaths.size() > 0) {
            resetRedoPathArrays();
        }
        PointF translation = getImageViewTranslation();
        // Example: touch x 300, pan x 100 and zoom 2 give bitmap x (300-100)/2 = 100. With
        // brushSize 70, the stored width is 70/2 = 35.
        drawingPath.moveTo((int) ((ux - translation.x) / zoom), (int) ((uy1 - translation.y) / zoom));
        updatedBrushSize = (int) (brushSize / zoom);
    }

    /**
     * Extends the current stroke to the converted touch point and notes whether any point has
     * landed inside the bitmap.
     */
    private void lineTopoint(Bitmap bitmapMaster, float ux, float uy) {
        // After 20 move events in one stroke, a later second finger no longer cancels the stroke.
        // The counter stops at 20.
        if (initialDrawingCount < 20) {
            initialDrawingCount++;
            if (initialDrawingCount == 20)
                isMultipleTouchErasing = true;
        }

        float zoom = getImageViewZoom();
        uy = uy - offset;
        PointF translation = getImageViewTranslation();
        float x1 = (ux - translation.x) / zoom;
        float y1 = (uy - translation.y) / zoom;
        int x1temp = (int) x1;
        int y1temp = (int) y1;
        // Only points strictly inside the bitmap's bounds count. A stroke that stays entirely
        // outside is never committed, though it may already have been drawn live.
        if (!isTouchOnBitmap) {
            if (x1temp > 0 && x1temp < bitmapMaster.getWidth()) {
                if (y1temp > 0 && y1temp < bitmapMaster.getHeight()) {
                    isTouchOnBitmap = true;
                }
            }
        }
        drawingPath.lineTo(x1temp, y1temp);
    }

    /**
     * Fits originalBitmap into the eraser area without enlarging it. Landscape pictures are fitted
     * by width and others by height. If the fitted size is larger than the original, the original
     * is returned unchanged and isImageResized stays false.
     */
    private Bitmap resizeBitmapByCanvas() {
        float originalW = originalBitmap.getWidth();
        float originalH = originalBitmap.getHeight();
        float newWidth, newHeight;
        // Example: a 1000x800 picture in a 720-wide area becomes 720x576. An 800x1200 picture in a
        // 1770-high area would need 1180 wide, more than 800, so the original is kept.
        if (originalW > originalH) {
            newWidth = imageViewWidth;
            newHeight = imageViewWidth * originalH / originalW;
        } else {
            newHeight = imageViewHeight;
            newWidth = imageViewHeight * originalW / originalH;
        }
        if (newWidth > originalW || newHeight > originalH) {
            return originalBitmap;
        }
        Bitmap resizedBitmap = Bitmap.createBitmap((int) newWidth, (int) newHeight, Bitmap.Config.ARGB_8888);
        Canvas resizedBitmapCanvas = new Canvas(resizedBitmap);

        // The same factor serves both axes because the height was derived from the width with the
        // same ratio. The vertical translation therefore works out to about zero and only centres
        // rounding leftovers.
        float rescaleBy = newWidth / originalW;

        Matrix transformation = new Matrix();
        transformation.postTranslate(0, (newHeight - (originalH * rescaleBy)) / 2);
        // preScale after postTranslate still applies the scale first and the translate last,
        // because a pre-operation is applied to points before the existing matrix.
        transformation.preScale(rescaleBy, rescaleBy);

        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        resizedBitmapCanvas.drawBitmap(originalBitmap, transformation, paint);

        isImageResized = true;
        return resizedBitmap;
    }

    /**
     * Prepares the eraser's bitmaps from originalBitmap and resets the history. resizedBitmap is
     * the fitted source, lastEditedBitmap is the baseline that strokes are baked into, and
     * bitmapMaster is the working copy drawn on a canvas and shown in the touch view.
     */
    private void setBitMap() {
        isImageResized = false;

        // Earlier bitmaps are recycled and cleared before new ones are made, so repeated eraser
        // sessions do not keep old pixel buffers alive.
        if (resizedBitmap != null) {
            resizedBitmap.recycle();
            resizedBitmap = null;
        }
        if (bitmapMaster != null) {
            bitmapMaster.recycle();
            bitmapMaster = null;
        }
        canvasMaster = null;
        resizedBitmap = resizeBitmapByCanvas();
        lastEditedBitmap = resizedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        bitmapMaster = Bitmap.createBitmap(lastEditedBitmap.getWidth(), lastEditedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        canvasMaster = new Canvas(bitmapMaster);
        canvasMaster.drawBitmap(lastEditedBitmap, 0, 0, null);

        // The working bitmap is written as PNG to the external cache and its orientation tag is
        // read back from that file; the touch view shows a copy rotated to match, or bitmapMaster
        // itself when no rotation tag is set.
        File tempfile = new File(getExternalCacheDir(), "image1.png");

        FileOutputStream fOut;
        try {
            fOut = new FileOutputStream(tempfile);
            bitmapMaster.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            tempfile.setReadable(true, false);
            android.media.ExifInterface exif = new android.media.ExifInterface(tempfile.getAbsolutePath());
            int orientation = exif.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, android.media.ExifInterface.ORIENTATION_UNDEFINED);
            Bitmap bitrotate;
            switch (orientation) {
                case android.media.ExifInterface.ORIENTATION_ROTATE_90:
                    bitrotate = rotateImage(bitmapMaster, 90);
                    break;
                case android.media.ExifInterface.ORIENTATION_ROTATE_180:
                    bitrotate = rotateImage(bitmapMaster, 180);
                    break;
                case android.media.ExifInterface.ORIENTATION_ROTATE_270:
                    bitrotate = rotateImage(bitmapMaster, 270);
                    break;
                default:
                    bitrotate = bitmapMaster;
                    break;
            }
            SEIPLTouchImageView.setImageBitmap(bitrotate);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        resetPathArrays();
        SEIPLTouchImageView.setPan(false);
        SEIPLBrushImageView.invalidate();
    }

    private void resetRedoPathArrays() {
        ivRedo.setEnabled(false);
        redoPaths.clear();
        redoBrushSizes.clear();
    }

    /**
     * Returns a rotated copy of source, with width and height swapped for 90 and 270 degrees.
     * source is recycled, so callers must use only the returned bitmap afterwards.
     */
    public static Bitmap rotateImage(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap bmp = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        source.recycle();
        return bmp;
    }

    /**
     * Keeps brushSize 20 pixels above the seek bar value, so the brush never shrinks to zero.
     * Example: progress 50 gives 70, and the overlay is updated at once.
     */
    public class OnWidthSeekbarChangeListner implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            brushSize = progress + 20;
            updateBrushWidth();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * Copies the seek bar value straight into offset and moves the brush overlay by the amount it
     * changed.
     */
    public class OnOffsetSeekbarChangeListner implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            offset = progress;
            updateBrushOffset();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * Decides, for each touch event, whether the eraser is drawing or the touch view is zooming
     * and panning. One finger, or a stroke that has already passed 20 moves, erases. Any other
     * multi-finger touch is forwarded to the touch view.
     */
    public class OnTouchListner implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getAction();
            if (event.getPointerCount() == 1 || isMultipleTouchErasing) {
                if (action == MotionEvent.ACTION_DOWN) {
                    isTouchOnBitmap = false;
                    // The down event also goes to the touch view, then a new stroke starts with a
                    // reset move counter and on-bitmap flag.
                    SEIPLTouchImageView.onTouchEvent(event);
                    MODE = 1;
                    initialDrawingCount = 0;
                    isMultipleTouchErasing = false;
                    moveTopoint(event.getX(), event.getY());
                    updateBrush(event.getX(), event.getY());
                } else if (action == MotionEvent.ACTION_MOVE) {
                    if (MODE == 1) {
                        float uxtemp = event.getX();
                        float uytemp = event.getY();

                        updateBrush(uxtemp, uytemp);
                        lineTopoint(bitmapMaster, uxtemp, uytemp);
                        drawOnTouchMove();
                    }
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                    if (MODE == 1) {
                        if (isTouchOnBitmap)
                            addDrawingPathToArrayList();
                    }
                    isMultipleTouchErasing = false;
                    initialDrawingCount = 0;
                    MODE = 0;
                }
            } else {
                // A second finger during a young stroke cancels it. Redrawing from the committed
                // history removes the pixels the stroke erased live, and the path is emptied for
                // reuse.
                if (initialDrawingCount > 0) {
                    UpdateCanvas();
                    drawingPath.reset();
                    initialDrawingCount = 0;
                }
                SEIPLTouchImageView.onTouchEvent(event);
                MODE = 2;
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                MODE = 0;
            }
            // Always consumes the event, so the touch view receives events only when they are
            // forwarded to it explicitly.
            return true;
        }
    }


    /**
     * Ends an eraser session. It snapshots the touch view as displayed, saves it to IMG.jpg, shows
     * it in imgcapture at the touch view's size and returns to the main toolbar. The progress
     * dialog only appears for a fixed 2000 ms.
     */
    private void OnClickShare() {

        progressDialog = ProgressDialog.show(SEIPLEditimageActivity.this, null, null);

        progressDialog.getWindow().setLayout(150, 150);
        progressDialog.setContentView(R.layout.cameraprogress);
        progressDialog.setCancelable(false);

        Handler handler = new Handler();
        handler.postDelayed(() -> progressDialog.dismiss(), 2000);

        Bitmap bitmapFromView = getBitmapFromView(SEIPLTouchImageView);
        int bitmapWidth = SEIPLTouchImageView.getWidth();
        int bitmapHeight = SEIPLTouchImageView.getHeight();

        filesDir = getApplicationContext().getFilesDir();
        File shareFile = new File(filesDir, "IMG" + ".jpg");

        OutputStream os;
        try {
            os = new FileOutputStream(shareFile);
            bitmapFromView.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();
            os.close();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
        }

        imgcapture.setVisibility(View.VISIBLE);
        rl_image_view_container.setVisibility(View.GONE);
        widthcontainer.setVisibility(View.GONE);
        btmerase.setVisibility(View.GONE);
        bottomcrop.setVisibility(View.VISIBLE);
        eraserlinear.setVisibility(View.GONE);
        // Clearing the image first makes the setImageURI call below reload IMG.jpg even if the
        // view last showed that same URI. Clearing the background keeps the old picture from
        // showing through erased areas.
        imgcapture.setImageBitmap(null);
        transparentbackground.setVisibility(View.GONE);

        imgcapture.setBackground(null);
        imgcapture.setImageURI(Uri.fromFile(shareFile));

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(bitmapWidth, bitmapHeight);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        imgcapture.setLayoutParams(params1);

        eraserrelate.setVisibility(View.GONE);
        r1.setVisibility(View.VISIBLE);
    }
    /**
     * Opens the background eraser. It snapshots imgcapture into originalBitmap, locks the screen
     * to portrait, measures the screen, then calls initViews and setBitMap in that order. Finally
     * it sizes the touch view and brush overlay to the snapshot's dimensions.
     */
    private void bgEraser() {


        croplayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        backgrounderazerlayout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        drawcroplayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        croplay.removeView(mSomeView);

        // originalBitmap is both the eraser's source and what the eraser's back button restores,
        // so it is taken before imgcapture is hidden.
        originalBitmap = getBitmapFromView(imgcapture);

        int bitmapWidth, bitmapHeight;
        bitmapWidth = imgcapture.getWidth();
        bitmapHeight = imgcapture.getHeight();
        imgcapture.setVisibility(View.GONE);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A VM policy built with no detections replaces any policy set earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        drawingPath = new Path();
        mainViewSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(mainViewSize);
        initViews();




        cropImageView.setVisibility(View.GONE);
        rl_image_view_container.setVisibility(View.VISIBLE);
        widthcontainer.setVisibility(View.VISIBLE);
        btmerase.setVisibility(View.GONE);
        eraserlinear.setVisibility(View.VISIBLE);
        eraserrelate.setVisibility(View.VISIBLE);
        r1.setVisibility(View.GONE);
        // Must follow initViews, which set imageViewWidth, imageViewHeight and the touch view that
        // setBitMap uses.
        setBitMap();

        // The brush overlay starts at the screen's centre, for example at (540, 960) on a
        // 1080x1920 display.
        updateBrush(mainViewSize.x / 2, mainViewSize.y / 2);

        transparentbackground.setVisibility(View.GONE);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(bitmapWidth, bitmapHeight);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        SEIPLTouchImageView.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(bitmapWidth, bitmapHeight);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        SEIPLBrushImageView.setLayoutParams(params2);

        prog.setVisibility(View.GONE);

    }
}
