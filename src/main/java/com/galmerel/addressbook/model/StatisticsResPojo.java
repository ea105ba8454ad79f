/*
 * Namespace for StatisticsPojo, a read-only pair of key and value strings.
 */
package com.galmerel.addressbook.model;

public class StatisticsResPojo {

    public static class StatisticsPojo {

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
