/*
 * Starts the system's pick, camera and crop screens for a result that comes back to the calling
 * activity under the given request code. The camera and the crop both write to one fixed file in
 * the public Pictures directory, so each new shot or crop overwrites the last. Only the camera
 * gets a content Uri on newer Android versions; the crop gets a file Uri. Separately, saveBitmap
 * writes a JPEG into the cache directory and returns its path.
 */
package com.jalberia.blackmarket.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.jalberia.blackmarket.BlackMarketApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picks, shoots and crops photos. The camera and the crop write to Pictures/black.jpg, where the screens read
 * the result.
 */
public class ImageUtil {

    public static void pickImage(Activity activity, int requestCode) {
        // The chosen image comes back as the data Uri of the result intent.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void takePhoto(Activity activity, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the full-size picture to that Uri and does not
        // return it in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri(activity));
        // The camera app needs this grant to write through the content Uri returned on newer
        // versions.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void cropImage(Activity activity, Uri uri, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Equal aspect values ask for a square crop.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // The crop writes to the same file the camera uses.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputFile()));
        // Lets the crop screen read the source image behind a content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Writes the bitmap as a JPEG into the app's cache directory and returns the file's path.
     */
    public static String saveBitmap(Bitmap bitmap) {
        // The name is the current time in milliseconds, so two saves within the same millisecond
        // write to the same file.
        File file = new File(BlackMarketApplication.requireInstance().getCacheDir(), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG quality 80 on a 0–100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file.getPath();
    }

    private static File outputFile() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result is ignored: the directory may already exist, and creating it can fail.
        dir.mkdirs();
        return new File(dir, "black.jpg");
    }

    private static Uri outputUri(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", outputFile());
        }
        return Uri.fromFile(outputFile());
    }
}
