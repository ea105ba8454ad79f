/*
 * Mutable pair of a string key and a java.io.File; both stay null until their setters run.
 */
package com.galmerel.addressbook.model;

import java.io.File;

public class FileRequestModel {

    private String key;
    private File file;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
