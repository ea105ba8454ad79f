/*
 * News list response: an int newscount next to a list of Result items, each with title,
 * description, creation-date text and a list of Imagedatum images. Imagedatum pairs an id and an
 * image URL with three layout numbers.
 */
package com.galmerel.addressbook.model;

import java.util.List;

public class NewsPojo {

    /**
     * Separate from result; nothing here ties it to the list size.
     */
    private int newscount;
    private List<Result> result;

    public int getNewscount() {
        return newscount;
    }

    public List<Result> getResult() {
        return result;
    }

    public static class Result {

        private String title;
        private String description;
        private String createddate;
        private List<Imagedatum> imagedata;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getCreateddate() {
            return createddate;
        }

        public List<Imagedatum> getImagedata() {
            return imagedata;
        }

        public static class Imagedatum {

            private String id;
            private String imageurl;
            /**
             * These three layout numbers are transient, so Java serialization and Gson's default
             * settings skip them; they live only in memory.
             */
            private transient int columnSpan;
            private transient int rowSpan;
            private transient int position;

            /**
             * Sets only the layout numbers; id and imageurl stay null until their setters run.
             */
            public Imagedatum(int columnSpan, int rowSpan, int position) {
                this.columnSpan = columnSpan;
                this.rowSpan = rowSpan;
                this.position = position;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImageurl() {
                return imageurl;
            }

            public void setImageurl(String imageurl) {
                this.imageurl = imageurl;
            }
        }
    }
}
