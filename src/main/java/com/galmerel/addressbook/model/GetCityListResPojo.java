/*
 * Three-level tree: a list of Result entries, each with a city name, an isDistrict string and a
 * list of Area entries that each hold one area name.
 */
package com.galmerel.addressbook.model;

import java.util.List;

public class GetCityListResPojo {

    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public static class Result {

        private String cityname;
        private String isDistrict;
        private List<Area> area;

        public String getCityname() {
            return cityname;
        }

        /**
         * isDistrict is text, not a boolean, so callers must compare strings.
         */
        public String getIsDistrict() {
            return isDistrict;
        }

        public List<Area> getArea() {
            return area;
        }

        public static class Area {

            private String areaname;

            public String getAreaname() {
                return areaname;
            }
        }
    }
}
