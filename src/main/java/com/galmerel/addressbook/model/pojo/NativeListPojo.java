/*
 * Wraps a list of natives, each a name and a user count held as text. Neither class declares a
 * setter or constructor, so getResult stays null unless something writes the fields directly.
 */
package com.galmerel.addressbook.model.pojo;

import java.util.ArrayList;

public class NativeListPojo {

    private ArrayList<NativePOjo> result;

    public ArrayList<NativePOjo> getResult() {
        return result;
    }

    public static class NativePOjo {

        private String native_name;
        private String usercount;

        public String getNative_name() {
            return native_name;
        }

        public String getUsercount() {
            return usercount;
        }
    }
}
