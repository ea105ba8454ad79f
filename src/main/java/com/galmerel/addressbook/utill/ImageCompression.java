/*
 * Shrinks a picture off the UI thread. doInBackground decodes the size first, then decodes at a
 * power-of-two subsample, and scales exactly if the result is still too large. It then writes the
 * JPEG and returns its path, or null on any failure. onPostExecute receives that value and
 * forwards only a non-null path to the caller's callback.
 */
package com.galmerel.addressbook.utill;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes a copy of the picture at the given path, scaled so that its longer side is at most
 * {@link #MAX_SIDE} pixels, as a JPEG in {@link ImageUtil#TEMP_SD_PATH}, and reports the copy's
 * path through {@link CompressDone}. Nothing is reported when the picture cannot be read or written.
 */
public class ImageCompression extends AsyncTask<String, Void, String> {

    private static final int MAX_SIDE = 1024;
    private static final int QUALITY = 80;

    public interface CompressDone {
        void compressDone(String path);
    }

    private final CompressDone compressDone;

    public ImageCompression(Context context, CompressDone compressDone) {
        this.compressDone = compressDone;
    }

    @Override
    protected String doInBackground(String... paths) {
        try {
            String path = paths[0];
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // Decodes only the dimensions and no pixels, so the sample size can be chosen before
            // memory is spent on the full picture.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            int sample = 1;
            // Doubles the sample while halving once more would still leave the longer side at or
            // above MAX_SIDE. For 4000x3000: 4000/2 = 2000 ≥ 1024 gives sample 2; 4000/4 = 1000 <
            // 1024 stops, so the picture decodes at about 2000x1500.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // An unreadable or non-image file decodes to null; returning null means the callback
            // is never called.
            if (bitmap == null) {
                return null;
            }
            int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
            // Subsampling only halves, so the decoded side can still exceed MAX_SIDE. In the
            // 2000x1500 case the scale is 0.512, giving 1024x768.
            if (longer > MAX_SIDE) {
                float scale = (float) MAX_SIDE / longer;
                // Math.max(1, …) keeps a very thin picture from rounding to a zero-pixel side,
                // which createScaledBitmap refuses.
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
            // The folder is made before each write because the output file's parent must exist.
            ImageUtil.createExtrTempFolder();
            File out = new File(ImageUtil.TEMP_SD_PATH, "IMG_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream stream = new FileOutputStream(out);
            // QUALITY is the JPEG quality on the 0–100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
            stream.close();
            return out.getAbsolutePath();
        } catch (Exception e) {
            Log.e("ImageCompression", "compression failed", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        // Runs on the UI thread, so the callback may touch views; a null path marks a failure and
        // is dropped.
        if (path != null) {
            compressDone.compressDone(path);
        }
    }
}
