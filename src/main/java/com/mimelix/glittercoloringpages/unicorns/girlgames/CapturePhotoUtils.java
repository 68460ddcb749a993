package com.mimelix.glittercoloringpages.unicorns.girlgames;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves a finished picture: a PNG in the private "gallery" folder that GalleryActivity lists, and
 * a copy in MediaStore.
 */
public class CapturePhotoUtils {
    /**
     * The last saved picture; ShareUrArt shows and shares it.
     */
    public static File file;

    /**
     * Returns the MediaStore URI of the copy, or null when MediaStore refused it.
     */
    public static String insertImage(Context context, ContentResolver cr, Bitmap source, String title,
                                     String description) throws IOException {
        File dir = new ContextWrapper(context).getDir("gallery", Context.MODE_PRIVATE);
        File saved = new File(dir, title + "_" + System.currentTimeMillis() + ".png");
        // Compressed once; the same bytes go to the file and to MediaStore.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.PNG, 100, png);
        FileOutputStream out = new FileOutputStream(saved);
        try {
            png.writeTo(out);
        } finally {
            out.close();
        }
        file = saved;

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, saved.getName());
        values.put(MediaStore.Images.Media.DESCRIPTION, description);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        OutputStream stream = cr.openOutputStream(uri);
        if (stream != null) {
            try {
                png.writeTo(stream);
            } finally {
                stream.close();
            }
        }
        return uri.toString();
    }
}
