/*
 * Event list response: an int eventcount next to an ArrayList of EventPojo. Each event carries
 * text fields and a list of ImageDataPojo, each holding one image URL string.
 */
package com.galmerel.addressbook.model;

import java.util.ArrayList;
import java.util.List;

public class GetEventResPojo {

    /**
     * Kept apart from result; nothing here keeps it equal to result.size(), and it stays 0 until
     * assigned.
     */
    private int eventcount;
    private ArrayList<EventPojo> result;

    public int getEventcount() {
        return eventcount;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this object.
     */
    public ArrayList<EventPojo> getResult() {
        return result;
    }

    public static class EventPojo {

        private String name;
        private String subtitle;
        private String description;
        /**
         * The date is raw text; any parsing is left to the caller.
         */
        private String eventdate;
        private String eventaddress;
        private String hostedby;
        private List<ImageDataPojo> imagedata;

        public String getName() {
            return name;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getDescription() {
            return description;
        }

        public String getEventdate() {
            return eventdate;
        }

        public String getEventaddress() {
            return eventaddress;
        }

        public String getHostedby() {
            return hostedby;
        }

        public List<ImageDataPojo> getImagedata() {
            return imagedata;
        }

        public static class ImageDataPojo {

            private String imageurl;

            public String getImageurl() {
                return imageurl;
            }
        }
    }
}
