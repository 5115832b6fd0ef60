package com.fentario.boysformaldress;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The main screen: the user takes a photo with the camera or picks one from the gallery, and the
 * editor opens with that photo's path as "gallerypath".
 */
public class SEIPLMainActivity extends AppCompatActivity {
    /**
     * The folder that camera captures go to. It is emptied before each capture and handed out
     * through the FileProvider.
     */
    public static String IMAGE_PATH;
    /**
     * The background chosen last on the dress screen, kept between visits.
     */
    public static File BGImage;
    public static final int GALLERY_IMAGE = 0;
    public static final int START_CAMERA_REQUEST_CODE = 1;
    public File captureFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_dialog);
        IMAGE_PATH = new File(getExternalFilesDir(null), "camera").getAbsolutePath();

        findViewById(R.id.camerarelate).setOnClickListener(v -> {
            File[] oldImages = new File(IMAGE_PATH).listFiles();
            if (oldImages != null) {
                for (File f : oldImages)
                    f.delete();
            }
            @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            captureFile = new File(IMAGE_PATH, "IMG_" + timeStamp + ".jpg");
            captureFile.getParentFile().mkdirs();
            Uri photoUri = FileProvider.getUriForFile(getApplicationContext(),
                    "com.fentario.boysformaldress.provider", captureFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, START_CAMERA_REQUEST_CODE);
        });

        findViewById(R.id.galleryrealte).setOnClickListener(v -> {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(photoPickerIntent, GALLERY_IMAGE);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == START_CAMERA_REQUEST_CODE && captureFile != null) {
            path = captureFile.getAbsolutePath();
        } else if (requestCode == GALLERY_IMAGE && data != null && data.getData() != null) {
            // The picked image's file path is read from the DATA column, as the dress screen reads it.
            path = SEIPLImageDressActivity.getpath(this, data.getData());
        }
        if (path != null && !path.equals("Not found")) {
            Intent intent = new Intent(this, SEIPLEditimageActivity.class);
            intent.putExtra("gallerypath", path);
            startActivity(intent);
        }
    }

    /**
     * Reads all the bytes of a stream.
     */
    public static byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }
}
