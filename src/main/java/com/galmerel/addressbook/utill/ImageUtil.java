package com.galmerel.addressbook.utill;

import android.os.Environment;

import java.io.File;

/** Where pictures taken or prepared for upload are kept. */
public class ImageUtil {

    public static final String TEMP_SD_PATH =
            new File(Environment.getExternalStorageDirectory(), "AddressBook/temp").getAbsolutePath();

    /** Creates {@link #TEMP_SD_PATH} when it is missing. */
    public static void createExtrTempFolder() {
        new File(TEMP_SD_PATH).mkdirs();
    }
}
