package com.brinedor.launcher.function.wallpaper.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves wallpapers into the public Pictures directory.
 */
public class WallpaperFileUtil {

    /**
     * A new file "wallpaper_TIME.EXT" in the public Pictures directory, which is created when
     * missing. Null when the directory cannot be made.
     */
    private static File newPictureFile(String extension) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, "wallpaper_" + System.currentTimeMillis() + extension);
    }

    /**
     * Writes the bitmap as a PNG. Returns the file, or null when it could not be written.
     */
    public static File saveBitmap(Bitmap bitmap) {
        File file = newPictureFile(".png");
        if (file == null) {
            return null;
        }
        boolean written = false;
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            written = false;
        } finally {
            written &= closeQuietly(out);
        }
        if (!written) {
            file.delete();
            return null;
        }
        return file;
    }

    /**
     * Copies an image file (e.g. from the image cache, whose names have no extension). The copy's
     * extension follows the image type. Returns true when the copy was written.
     */
    public static boolean saveFile(File source) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        File file = newPictureFile("image/png".equals(options.outMimeType) ? ".png" : ".jpg");
        if (file == null) {
            return false;
        }
        boolean written = false;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            written = true;
        } catch (IOException e) {
            written = false;
        } finally {
            closeQuietly(in);
            written &= closeQuietly(out);
        }
        if (!written) {
            file.delete();
        }
        return written;
    }

    /**
     * Closes the stream if there is one. False when closing failed.
     */
    private static boolean closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the media scanner to add the file, so galleries show it.
     */
    public static void scanFile(String path, Context context) {
        MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
    }
}
