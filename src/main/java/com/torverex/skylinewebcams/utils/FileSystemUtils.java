package com.torverex.skylinewebcams.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class FileSystemUtils {

    public static boolean isValidPath(String url) {
        // Null, empty and whitespace-only strings are all rejected.
        return url != null && !url.trim().isEmpty();
    }

    public static boolean isLocalValidPath(String url) {
        return isValidPath(url) && new File(url).exists();
    }

    public static File getDefaultImageFolder() {
        final File sdCard = Environment.getExternalStorageDirectory();
        File imageFolder = new File(sdCard, "FeedMe/data/.images");

        if (!imageFolder.exists()) {
            imageFolder.mkdirs();
        }

        return imageFolder;
    }

    public static File saveAttachmentOnDisk(String remoteImagePath) throws IOException {
        // This reads from the network and blocks. On the Android main thread it throws
        // NetworkOnMainThreadException.
        InputStream in = new URL(remoteImagePath).openConnection().getInputStream();
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        return saveAttachmentOnDisk(bitmap);
    }

    public static File saveAttachmentOnDisk(Bitmap bitmap) {
        // The name is the current time in milliseconds. Two saves within the same millisecond
        // write to the same file.
        File image = new File(getDefaultImageFolder(), String.valueOf(System.currentTimeMillis()) + ".jpg");

        OutputStream os = null;
        try {
            os = new FileOutputStream(image);
            // 100 is the highest JPEG quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
        } catch (Exception e) {
            Log.w(Vars.TAG, "Errore: " + e);
            // Returns null when writing fails; the file is closed on this path too.
            image = null;
            if (os != null) try { os.close(); } catch (IOException ignored) { }
        }

        return image;
    }

    public static byte[] getBytesFromFile(File file) {
        return getBytesFromFile(file, 0);
    }

    /**
     * Return the array of bytes of a Bitmap Image in JPEG format
     *
     * @param file the image file to read
     * @param size The length of the longer side of the returned image; 0 or less keeps the original size
     * @return the JPEG-encoded bytes
     */
    public static byte[] getBytesFromFile(File file, int size) {
        ByteArrayOutputStream byteArrayOutputStream;
        Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());

        if (size > 0) {
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            // Scales so the longer side equals size and keeps the aspect ratio. For example,
            // 4000x3000 with size 1000 gives ratio = 0.25 and 1000x750. The cast truncates, and a size
            // above the longer side scales up.
            int maxSize = (width > height) ? width : height;
            float ratio = (1.f * size) / maxSize;

            Bitmap newBmp = Bitmap.createScaledBitmap(bmp, (int) (width * ratio), (int) (height * ratio), true);
            bmp.recycle();

            byteArrayOutputStream = new ByteArrayOutputStream();
            newBmp.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);

            newBmp.recycle();
        } else {
            byteArrayOutputStream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
            bmp.recycle();
        }

        return byteArrayOutputStream.toByteArray();
    }
}
