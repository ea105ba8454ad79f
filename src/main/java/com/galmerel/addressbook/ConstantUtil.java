/*
 * Groups static helpers with no shared state: date-string reformatting between fixed
 * SimpleDateFormat patterns, an age calculation, a network check with a matching alert, and a
 * photo pipeline. In the photo path, checkImageNeedToRotateAndCompress reads the EXIF orientation
 * and size, uses calculateInSampleSize to pick a decode step, and scales the bitmap into a bounded
 * canvas. It then applies the orientation as a matrix and hands the result to
 * saveMediaOnSDCardJPG, which writes over the original file. Each date-formatting helper returns
 * an empty string when its input cannot be parsed instead of throwing.
 */
package com.galmerel.addressbook;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ConstantUtil {

    /**
     * Reorders a yyyy-MM-dd string into dd-MM-yyyy; input that does not parse leaves output as the
     * empty string it starts with.
     */
    public static String dateFormatChange(String requiredString) {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputformat = new SimpleDateFormat("dd-MM-yyyy");
        java.util.Date date = null;
        String output = "";
        try {
            //Converting the input String to Date
            date = df.parse(requiredString);
            //Changing the format of date and storing it in String
            output = outputformat.format(date);
        } catch (ParseException pe) {
            pe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Parses a yyyy-MM-dd HH:mm:ss string, moves it forward by 5 hours and 30 minutes through
     * Calendar, and formats it back in the same pattern, so a time near midnight rolls into the
     * next day.
     */
    public static String addTime(String requiredString){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = null;
        try {
            d = sdf.parse(requiredString);
        } catch (ParseException e) {
            e.printStackTrace();
            // The early return keeps calendar.setTime from being called with a null date.
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);

        calendar.add(Calendar.HOUR, 5);
        calendar.add(Calendar.MINUTE, 30);
        return sdf.format(calendar.getTime());
    }

    /**
     * Formats a yyyy-MM-dd HH:mm:ss string as dd-MM-yyyy followed by the full weekday name in
     * brackets, using the default locale for the weekday.
     */
    public static String dateFormatChangeForEvent(String requiredString) {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat outputformat = new SimpleDateFormat("dd-MM-yyyy (EEEE)");
        java.util.Date date = null;
        String output = "";
        try {
            //Converting the input String to Date
            date = df.parse(requiredString);
            //Changing the format of date and storing it in String
            output = outputformat.format(date);
        } catch (ParseException pe) {
            pe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    public static String dateFormatChangeForNotification(String requiredString) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat outputformat = new SimpleDateFormat("dd-MM-yyyy HH:mm a");
        // The input is read as GMT and written as GMT+05:30, so the same instant comes out 5 hours
        // 30 minutes later on the clock.
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        outputformat.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
        java.util.Date date = null;
        String output = "";
        try {
            //Converting the input String to Date
            date = df.parse(requiredString);
            //Changing the format of date and storing it in String
            output = outputformat.format(date);

        } catch (ParseException pe) {
            pe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Returns false when there is no active network or it is not connected; a network that is
     * present but still connecting counts as unavailable.
     */
    public static boolean isNetworkAvailable(Context con) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Shows a dialog that can only be closed with its OK button; any failure to build or show it
     * is ignored silently.
     */
    public static void showNoInternetAlert(Context context) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Sorry, network is not available. Please try again later.")
                    .setTitle("Network Status")
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
        }
    }

    /**
     * Picks the BitmapFactory sample step from the measured size. It starts at the rounded ratio
     * of the smaller side, then raises the step until the decoded pixel count is at most twice the
     * requested area. Example: 3000x4000 measured against 734x979 gives round(4.09)=4 both ways,
     * and 12000000/16 = 750000 is under the cap of 1437172, so 4 is returned.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // A photo already within both requested sides keeps a step of 1.
        if (height > reqHeight || width > reqWidth) {
            inSampleSize = Math.round((float) height / (float) reqHeight);

            inSampleSize = Math.min(inSampleSize, Math.round((float) width / (float) reqWidth));
        }

        // width * height is multiplied as int before it becomes a float, so very large dimensions
        // would overflow first.
        final float totalPixels = width * height;

        // Anything more than 2x the requested pixels we'll sample down further
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        // The loop can only raise the step, so the result is never below what the ratio check
        // gave.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            ++inSampleSize;
        }
        return inSampleSize;
    }

    /**
     * Shrinks the photo at filePath to fit the size bound, applies its EXIF orientation, and
     * writes it back to the same path as JPEG. The path is always returned unchanged; any
     * exception or OutOfMemoryError is swallowed, and the file may then be left as it was.
     */
    public static String checkImageNeedToRotateAndCompress(String filePath) {
        try {
            ExifInterface exif
                    = new ExifInterface(filePath);
            // Photos without an orientation tag read as ORIENTATION_UNDEFINED, which matches no
            // case in the switch and leaves the matrix unrotated.
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;

            // With inJustDecodeBounds set, this call only fills outWidth and outHeight; no pixels
            // are loaded.
            Bitmap b = BitmapFactory.decodeFile(filePath, bounds);
            int photoH = bounds.outHeight;
            int photoW = bounds.outWidth;
            float aspectRatio = (float) photoW / photoH;

            float IMAGE_MAX_SIZE_HEIGHT = 979.2f;
            float IMAGE_MAX_SIZE_WIDTH = 734.4f;

            // The bound's width-to-height ratio is exactly 0.75, so the aspect ratio decides which
            // side reaches the limit. Taller photos are fixed to the height bound, wider ones to
            // the width bound, and others get both. Example: 3000x6000 has ratio 0.5 and becomes
            // 489x979.
            if (photoH > IMAGE_MAX_SIZE_HEIGHT || photoW > IMAGE_MAX_SIZE_WIDTH) {
                if (aspectRatio < 0.75f) {
                    photoW = (int) ((IMAGE_MAX_SIZE_HEIGHT / photoH) * photoW);
                    photoH = (int) IMAGE_MAX_SIZE_HEIGHT;
                } else if (aspectRatio > 0.75f) {
                    photoH = (int) ((IMAGE_MAX_SIZE_WIDTH / photoW) * photoH);
                    photoW = (int) IMAGE_MAX_SIZE_WIDTH;
                } else {
                    photoH = (int) IMAGE_MAX_SIZE_HEIGHT;
                    photoW = (int) IMAGE_MAX_SIZE_WIDTH;
                }
            }
            // The target size, not the bound, is passed in, so a photo inside the bound keeps a
            // step of 1.
            bounds.inSampleSize = calculateInSampleSize(bounds, photoW, photoH);
            bounds.inJustDecodeBounds = false;
            bounds.inPurgeable = true;
            bounds.inInputShareable = true;
            bounds.inTempStorage = new byte[16 * 1024];
            Bitmap newBitmap = null;
            try {
                // If decoding runs out of memory, newBitmap stays null, the drawing step throws,
                // and the outer catch returns with the file untouched.
                newBitmap = BitmapFactory.decodeFile(filePath, bounds);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

            Bitmap temp = null;
            try {
                // The blank bitmap has the exact target size; the decoded bitmap is usually a bit
                // larger because sampling works in whole steps.
                temp = Bitmap.createBitmap(photoW, photoH, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError oe) {
                oe.printStackTrace();
            } catch (NullPointerException oe) {
                oe.printStackTrace();
            }

            // After a full decode, outWidth and outHeight hold the sampled bitmap's size, so these
            // ratios map the decoded bitmap onto the target. Example: 750 wide into 734 gives
            // about 0.979.
            float ratioX = photoW / (float) bounds.outWidth;
            float ratioY = photoH / (float) bounds.outHeight;
            float middleX = photoW / 2.0f;
            float middleY = photoH / 2.0f;

            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

            Canvas canvas = new Canvas(temp);
            canvas.setMatrix(scaleMatrix);
            // The bitmap is drawn centred on the canvas, and the scale around the centre shrinks
            // it to fill temp exactly.
            canvas.drawBitmap(newBitmap, middleX - newBitmap.getWidth() / 2, middleY - newBitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

            Matrix matrix = new Matrix();
            // Rotation is applied to the already scaled copy, so a 90 or 270 degree case swaps the
            // saved width and height.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.setRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.setRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.setRotate(-90);
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    matrix.setScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    matrix.setRotate(180);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    matrix.setRotate(90);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    matrix.setRotate(-90);
                    matrix.postScale(-1, 1);
                    break;

            }

            Bitmap mImage = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
            // Writes over the source file, so a second call on the same path scales and rotates
            // the already processed image again.
            saveMediaOnSDCardJPG(mImage, filePath);

            mImage.recycle();
        } catch (OutOfMemoryError oe) {

        } catch (Exception e) {

        }

        return filePath;
    }

    /** Writes bmp as a JPEG to Path. A file already there is replaced only once the new one is written. */
    public static void saveMediaOnSDCardJPG(Bitmap bmp, String Path) {
        try {

            System.gc();
            // The JPEG is first written beside the target under a .tmp suffix.
            File photo = new File(Path + ".tmp");
            // A leftover temporary file is removed first, because createNewFile returns false when
            // the file already exists and nothing would be written.
            photo.delete();
            if (photo.createNewFile()) {

                byte[] byteArray = null;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Quality 60 is fixed here, so every saved photo is compressed again at that
                // level.
                bmp.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                byteArray = stream.toByteArray();
                FileOutputStream outStream = null;
                outStream = new FileOutputStream(photo);
                outStream.write(byteArray);
                outStream.close();
                // The target is deleted before the rename so the temporary file can take its name.
                new File(Path).delete();
                photo.renameTo(new File(Path));
            }
            System.gc();
        } catch (OutOfMemoryError oe) {
            System.gc();
        } catch (Exception e) {

        }

    }

    /**
     * Returns whole years between a yyyy-MM-dd birth date and now. A future date yields 0, because
     * the exception thrown at the check is caught before old is assigned. An unparseable date
     * leaves date at the current time, which also ends at 0.
     */
    public static int getAge(String dateofbirth) {
        int old = 0;
        try {
            Calendar today = Calendar.getInstance();
            Calendar birthDate = Calendar.getInstance();

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            java.util.Date date = new java.util.Date();

            try {
                date = formatter.parse(dateofbirth);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            birthDate.setTime(date);
            if (birthDate.after(today)) {
                throw new IllegalArgumentException("Can't be born in the future");
            }

            int year1 = today.get(Calendar.YEAR);
            int year2 = birthDate.get(Calendar.YEAR);
            old = year1 - year2;

            int month1 = today.get(Calendar.MONTH);
            int month2 = birthDate.get(Calendar.MONTH);


            int day1 = today.get(Calendar.DAY_OF_MONTH);
            int day2 = birthDate.get(Calendar.DAY_OF_MONTH);

            int dayOfYearDiff = birthDate.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);

            // One year less if this year's birthday has not come yet
            if (dayOfYearDiff <= 3 && month2 <= month1) {
                if (month2 == month1 && day2 > day1) {
                    old--;
                }
            } else {
                old--;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return old;
    }

}
