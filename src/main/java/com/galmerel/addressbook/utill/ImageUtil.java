package com.galmerel.addressbook.utill;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/** Where pictures taken or prepared for upload are kept. */
public class ImageUtil {

    public static final String TEMP_SD_PATH =
            new File(Environment.getExternalStorageDirectory(), "AddressBook/temp").getAbsolutePath();

    /** Creates {@link #TEMP_SD_PATH} when it is missing. */
    public static void createExtrTempFolder() {
        new File(TEMP_SD_PATH).mkdirs();
    }

    /** Copies a picked picture into {@link #TEMP_SD_PATH} and returns the copy's path. */
    public static String copyToTempFile(Context context, Uri uri) throws Exception {
        createExtrTempFolder();
        File file = new File(TEMP_SD_PATH, "pick_" + System.currentTimeMillis() + ".jpg");
        InputStream in = context.getContentResolver().openInputStream(uri);
        FileOutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        out.close();
        return file.getAbsolutePath();
    }
}
