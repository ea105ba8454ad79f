/*
 * Holds one country's two-letter name code, dialling code and English display name, and supplies a
 * fixed table of such entries. Instances are plain mutable holders: the no-argument constructor
 * leaves every field null for the setters to fill, and the three-argument constructor sets all
 * three at once. The static table method builds a new list of fully set entries on every call. It
 * returns them in the order they are added, which is mostly but not strictly alphabetical by
 * English name. Several entries share a dialling code, so the dialling code alone does not pick
 * out one country.
 */
package com.galmerel.addressbook.fcm;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no equals or hashCode override, so two entries holding the same three values are still
 * distinct in list searches and hash-based collections. When matching entries that come from
 * separate calls to the table method, compare a field such as nameCode.
 */
public class CountryCode {
    /**
     * Static and not final, so one value is shared by all instances and any code in the package
     * can reassign it.
     */
    static String TAG = "Class CountryCode";
    /**
     * Two lowercase letters in every table entry, for example "de" for Germany, so matching
     * against upper-case input needs a case-insensitive comparison.
     */
    String nameCode;
    /**
     * Digits only, with no leading plus sign, for example "49"; prepend "+" when building a full
     * international number. It is stored as a String, so codes compare as text, not as numbers.
     */
    String phoneCode;
    /**
     * English display name. Some entries use a long formal form with commas, such as "Iran,
     * Islamic Republic Of", so splitting or truncating at a comma changes the name.
     */
    String name;

    /**
     * Leaves all three fields null, so callers using this constructor must call the setters first
     * or the getters return null.
     */
    public CountryCode() {
    }

    public String getNameCode() {
        return nameCode;
    }

    public void setNameCode(String nameCode) {
        this.nameCode = nameCode;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Takes its arguments in the order name code, dialling code, display name, the same order
     * every table entry below passes them in. Swapping two parameters here would silently store
     * name codes as dialling codes across the whole table.
     */
    public CountryCode(String nameCode, String phoneCode, String name) {
        this.nameCode = nameCode;
        this.phoneCode = phoneCode;
        this.name = name;
    }

    /**
     * Returns a new ArrayList of 224 entries on each call, so a caller may sort, filter or remove
     * items without changing what later calls return. The cost is that every call allocates all
     * entries again, so a caller that needs the list often can keep one copy. List order is the
     * order of the add calls below.
     */
    public static List<CountryCode> getLibraryMasterCountriesEnglish() {
        List<CountryCode> mCountryCodeList = new ArrayList<>();
        // Each entry is built complete through the three-argument constructor, so no entry in the
        // returned list has a null field.
        mCountryCodeList.add(new CountryCode("af", "93", "Afghanistan"));
        mCountryCodeList.add(new CountryCode("al", "355", "Albania"));
        mCountryCodeList.add(new CountryCode("dz", "213", "Algeria"));
        mCountryCodeList.add(new CountryCode("ad", "376", "Andorra"));
        mCountryCodeList.add(new CountryCode("ao", "244", "Angola"));
        // Dialling code "1" is shared by many entries, and Anguilla is the first of them in list
        // order. A search that stops at the first entry with "1" returns Anguilla rather than
        // Canada or United States, so lookups starting from a dialling code should also use the
        // name code.
        mCountryCodeList.add(new CountryCode("ai", "1", "Anguilla"));
        mCountryCodeList.add(new CountryCode("aq", "672", "Antarctica"));
        mCountryCodeList.add(new CountryCode("ag", "1", "Antigua and Barbuda"));
        mCountryCodeList.add(new CountryCode("ar", "54", "Argentina"));
        mCountryCodeList.add(new CountryCode("am", "374", "Armenia"));
        mCountryCodeList.add(new CountryCode("aw", "297", "Aruba"));
        // Australia shares "61" with Christmas Island and Cocos (keeling) Islands further down; a
        // first-match search on "61" yields Australia because it is added first.
        mCountryCodeList.add(new CountryCode("au", "61", "Australia"));
        mCountryCodeList.add(new CountryCode("at", "43", "Austria"));
        mCountryCodeList.add(new CountryCode("az", "994", "Azerbaijan"));
        mCountryCodeList.add(new CountryCode("bs", "1", "Bahamas"));
        mCountryCodeList.add(new CountryCode("bh", "973", "Bahrain"));
        mCountryCodeList.add(new CountryCode("bd", "880", "Bangladesh"));
        mCountryCodeList.add(new CountryCode("bb", "1", "Barbados"));
        mCountryCodeList.add(new CountryCode("by", "375", "Belarus"));
        mCountryCodeList.add(new CountryCode("be", "32", "Belgium"));
        mCountryCodeList.add(new CountryCode("bz", "501", "Belize"));
        mCountryCodeList.add(new CountryCode("bj", "229", "Benin"));
        mCountryCodeList.add(new CountryCode("bm", "1", "Bermuda"));
        mCountryCodeList.add(new CountryCode("bt", "975", "Bhutan"));
        // The comma is part of the name string, not a separator between fields.
        mCountryCodeList.add(new CountryCode("bo", "591", "Bolivia, Plurinational State Of"));
        mCountryCodeList.add(new CountryCode("ba", "387", "Bosnia And Herzegovina"));
        mCountryCodeList.add(new CountryCode("bw", "267", "Botswana"));
        mCountryCodeList.add(new CountryCode("br", "55", "Brazil"));
        mCountryCodeList.add(new CountryCode("vg", "1", "British Virgin Islands"));
        mCountryCodeList.add(new CountryCode("bn", "673", "Brunei Darussalam"));
        mCountryCodeList.add(new CountryCode("bg", "359", "Bulgaria"));
        mCountryCodeList.add(new CountryCode("bf", "226", "Burkina Faso"));
        // Myanmar is added here, between Burkina Faso and Burundi, not at its alphabetical place
        // under M. Code that needs strict alphabetical order must sort the returned list itself,
        // for example by getName.
        mCountryCodeList.add(new CountryCode("mm", "95", "Myanmar"));
        mCountryCodeList.add(new CountryCode("bi", "257", "Burundi"));
        mCountryCodeList.add(new CountryCode("kh", "855", "Cambodia"));
        mCountryCodeList.add(new CountryCode("cm", "237", "Cameroon"));
        mCountryCodeList.add(new CountryCode("ca", "1", "Canada"));
        mCountryCodeList.add(new CountryCode("cv", "238", "Cape Verde"));
        mCountryCodeList.add(new CountryCode("ky", "1", "Cayman Islands"));
        mCountryCodeList.add(new CountryCode("cf", "236", "Central African Republic"));
        mCountryCodeList.add(new CountryCode("td", "235", "Chad"));
        mCountryCodeList.add(new CountryCode("cl", "56", "Chile"));
        mCountryCodeList.add(new CountryCode("cn", "86", "China"));
        mCountryCodeList.add(new CountryCode("cx", "61", "Christmas Island"));
        mCountryCodeList.add(new CountryCode("cc", "61", "Cocos (keeling) Islands"));
        mCountryCodeList.add(new CountryCode("co", "57", "Colombia"));
        mCountryCodeList.add(new CountryCode("km", "269", "Comoros"));
        mCountryCodeList.add(new CountryCode("cg", "242", "Congo"));
        mCountryCodeList.add(new CountryCode("cd", "243", "Congo, The Democratic Republic Of The"));
        mCountryCodeList.add(new CountryCode("ck", "682", "Cook Islands"));
        mCountryCodeList.add(new CountryCode("cr", "506", "Costa Rica"));
        mCountryCodeList.add(new CountryCode("hr", "385", "Croatia"));
        mCountryCodeList.add(new CountryCode("cu", "53", "Cuba"));
        mCountryCodeList.add(new CountryCode("cy", "357", "Cyprus"));
        mCountryCodeList.add(new CountryCode("cz", "420", "Czech Republic"));
        mCountryCodeList.add(new CountryCode("dk", "45", "Denmark"));
        mCountryCodeList.add(new CountryCode("dj", "253", "Djibouti"));
        mCountryCodeList.add(new CountryCode("dm", "1", "Dominica"));
        mCountryCodeList.add(new CountryCode("do", "1", "Dominican Republic"));
        // Timor-leste likewise sits after Dominican Republic rather than under T, another place
        // where list order and alphabetical order differ.
        mCountryCodeList.add(new CountryCode("tl", "670", "Timor-leste"));
        mCountryCodeList.add(new CountryCode("ec", "593", "Ecuador"));
        mCountryCodeList.add(new CountryCode("eg", "20", "Egypt"));
        mCountryCodeList.add(new CountryCode("sv", "503", "El Salvador"));
        mCountryCodeList.add(new CountryCode("gq", "240", "Equatorial Guinea"));
        mCountryCodeList.add(new CountryCode("er", "291", "Eritrea"));
        mCountryCodeList.add(new CountryCode("ee", "372", "Estonia"));
        mCountryCodeList.add(new CountryCode("et", "251", "Ethiopia"));
        mCountryCodeList.add(new CountryCode("fk", "500", "Falkland Islands (malvinas)"));
        mCountryCodeList.add(new CountryCode("fo", "298", "Faroe Islands"));
        mCountryCodeList.add(new CountryCode("fj", "679", "Fiji"));
        mCountryCodeList.add(new CountryCode("fi", "358", "Finland"));
        mCountryCodeList.add(new CountryCode("fr", "33", "France"));
        mCountryCodeList.add(new CountryCode("pf", "689", "French Polynesia"));
        mCountryCodeList.add(new CountryCode("ga", "241", "Gabon"));
        mCountryCodeList.add(new CountryCode("gm", "220", "Gambia"));
        mCountryCodeList.add(new CountryCode("ge", "995", "Georgia"));
        mCountryCodeList.add(new CountryCode("de", "49", "Germany"));
        mCountryCodeList.add(new CountryCode("gh", "233", "Ghana"));
        mCountryCodeList.add(new CountryCode("gi", "350", "Gibraltar"));
        mCountryCodeList.add(new CountryCode("gr", "30", "Greece"));
        mCountryCodeList.add(new CountryCode("gl", "299", "Greenland"));
        mCountryCodeList.add(new CountryCode("gd", "1", "Grenada"));
        mCountryCodeList.add(new CountryCode("gt", "502", "Guatemala"));
        mCountryCodeList.add(new CountryCode("gn", "224", "Guinea"));
        mCountryCodeList.add(new CountryCode("gw", "245", "Guinea-bissau"));
        mCountryCodeList.add(new CountryCode("gy", "592", "Guyana"));
        mCountryCodeList.add(new CountryCode("ht", "509", "Haiti"));
        mCountryCodeList.add(new CountryCode("hn", "504", "Honduras"));
        mCountryCodeList.add(new CountryCode("hk", "852", "Hong Kong"));
        mCountryCodeList.add(new CountryCode("hu", "36", "Hungary"));
        mCountryCodeList.add(new CountryCode("in", "91", "India"));
        mCountryCodeList.add(new CountryCode("id", "62", "Indonesia"));
        mCountryCodeList.add(new CountryCode("ir", "98", "Iran, Islamic Republic Of"));
        mCountryCodeList.add(new CountryCode("iq", "964", "Iraq"));
        mCountryCodeList.add(new CountryCode("ie", "353", "Ireland"));
        // Isle Of Man shares "44" with United Kingdom and is added earlier, so a first-match
        // search on "44" returns Isle Of Man.
        mCountryCodeList.add(new CountryCode("im", "44", "Isle Of Man"));
        mCountryCodeList.add(new CountryCode("il", "972", "Israel"));
        mCountryCodeList.add(new CountryCode("it", "39", "Italy"));
        // Holds a non-ASCII character and an apostrophe. The source must be read as UTF-8 for the
        // ô to survive, and code that places names inside hand-built quoted SQL or JSON text must
        // escape the apostrophe.
        mCountryCodeList.add(new CountryCode("ci", "225", "Côte D'ivoire"));
        mCountryCodeList.add(new CountryCode("jm", "1", "Jamaica"));
        mCountryCodeList.add(new CountryCode("jp", "81", "Japan"));
        mCountryCodeList.add(new CountryCode("jo", "962", "Jordan"));
        // Kazakhstan and Russian Federation both use "7"; Kazakhstan is added first, so a
        // first-match search on that code returns it.
        mCountryCodeList.add(new CountryCode("kz", "7", "Kazakhstan"));
        mCountryCodeList.add(new CountryCode("ke", "254", "Kenya"));
        mCountryCodeList.add(new CountryCode("ki", "686", "Kiribati"));
        mCountryCodeList.add(new CountryCode("kw", "965", "Kuwait"));
        mCountryCodeList.add(new CountryCode("kg", "996", "Kyrgyzstan"));
        // Another name with an apostrophe, so it needs the same escaping when names are embedded
        // in quoted text.
        mCountryCodeList.add(new CountryCode("la", "856", "Lao People's Democratic Republic"));
        mCountryCodeList.add(new CountryCode("lv", "371", "Latvia"));
        mCountryCodeList.add(new CountryCode("lb", "961", "Lebanon"));
        mCountryCodeList.add(new CountryCode("ls", "266", "Lesotho"));
        mCountryCodeList.add(new CountryCode("lr", "231", "Liberia"));
        mCountryCodeList.add(new CountryCode("ly", "218", "Libya"));
        mCountryCodeList.add(new CountryCode("li", "423", "Liechtenstein"));
        mCountryCodeList.add(new CountryCode("lt", "370", "Lithuania"));
        mCountryCodeList.add(new CountryCode("lu", "352", "Luxembourg"));
        mCountryCodeList.add(new CountryCode("mo", "853", "Macao"));
        // One of the longest names in the table; views that show names in a fixed width need
        // ellipsizing or wrapping for entries like this.
        mCountryCodeList.add(new CountryCode("mk", "389", "Macedonia, The Former Yugoslav Republic Of"));
        mCountryCodeList.add(new CountryCode("mg", "261", "Madagascar"));
        mCountryCodeList.add(new CountryCode("mw", "265", "Malawi"));
        mCountryCodeList.add(new CountryCode("my", "60", "Malaysia"));
        mCountryCodeList.add(new CountryCode("mv", "960", "Maldives"));
        mCountryCodeList.add(new CountryCode("ml", "223", "Mali"));
        mCountryCodeList.add(new CountryCode("mt", "356", "Malta"));
        mCountryCodeList.add(new CountryCode("mh", "692", "Marshall Islands"));
        mCountryCodeList.add(new CountryCode("mr", "222", "Mauritania"));
        mCountryCodeList.add(new CountryCode("mu", "230", "Mauritius"));
        mCountryCodeList.add(new CountryCode("yt", "262", "Mayotte"));
        mCountryCodeList.add(new CountryCode("mx", "52", "Mexico"));
        mCountryCodeList.add(new CountryCode("fm", "691", "Micronesia, Federated States Of"));
        mCountryCodeList.add(new CountryCode("md", "373", "Moldova, Republic Of"));
        mCountryCodeList.add(new CountryCode("mc", "377", "Monaco"));
        mCountryCodeList.add(new CountryCode("mn", "976", "Mongolia"));
        mCountryCodeList.add(new CountryCode("ms", "1", "Montserrat"));
        mCountryCodeList.add(new CountryCode("me", "382", "Montenegro"));
        mCountryCodeList.add(new CountryCode("ma", "212", "Morocco"));
        mCountryCodeList.add(new CountryCode("mz", "258", "Mozambique"));
        mCountryCodeList.add(new CountryCode("na", "264", "Namibia"));
        mCountryCodeList.add(new CountryCode("nr", "674", "Nauru"));
        mCountryCodeList.add(new CountryCode("np", "977", "Nepal"));
        mCountryCodeList.add(new CountryCode("nl", "31", "Netherlands"));
        mCountryCodeList.add(new CountryCode("nc", "687", "New Caledonia"));
        mCountryCodeList.add(new CountryCode("nz", "64", "New Zealand"));
        mCountryCodeList.add(new CountryCode("ni", "505", "Nicaragua"));
        mCountryCodeList.add(new CountryCode("ne", "227", "Niger"));
        mCountryCodeList.add(new CountryCode("ng", "234", "Nigeria"));
        mCountryCodeList.add(new CountryCode("nu", "683", "Niue"));
        mCountryCodeList.add(new CountryCode("kp", "850", "North Korea"));
        mCountryCodeList.add(new CountryCode("no", "47", "Norway"));
        mCountryCodeList.add(new CountryCode("om", "968", "Oman"));
        mCountryCodeList.add(new CountryCode("pk", "92", "Pakistan"));
        mCountryCodeList.add(new CountryCode("pw", "680", "Palau"));
        mCountryCodeList.add(new CountryCode("pa", "507", "Panama"));
        mCountryCodeList.add(new CountryCode("pg", "675", "Papua New Guinea"));
        mCountryCodeList.add(new CountryCode("py", "595", "Paraguay"));
        mCountryCodeList.add(new CountryCode("pe", "51", "Peru"));
        mCountryCodeList.add(new CountryCode("ph", "63", "Philippines"));
        mCountryCodeList.add(new CountryCode("pn", "870", "Pitcairn"));
        mCountryCodeList.add(new CountryCode("pl", "48", "Poland"));
        mCountryCodeList.add(new CountryCode("pt", "351", "Portugal"));
        mCountryCodeList.add(new CountryCode("pr", "1", "Puerto Rico"));
        mCountryCodeList.add(new CountryCode("qa", "974", "Qatar"));
        mCountryCodeList.add(new CountryCode("ro", "40", "Romania"));
        mCountryCodeList.add(new CountryCode("ru", "7", "Russian Federation"));
        mCountryCodeList.add(new CountryCode("rw", "250", "Rwanda"));
        // Has a non-ASCII é, so it depends on the same UTF-8 source reading as Côte D'ivoire
        // above.
        mCountryCodeList.add(new CountryCode("bl", "590", "Saint Barthélemy"));
        mCountryCodeList.add(new CountryCode("kn", "1", "Saint Kitts and Nevis"));
        mCountryCodeList.add(new CountryCode("lc", "1", "Saint Lucia"));
        // Contains a raw ampersand, as does Trinidad & Tobago, so it must be escaped if names are
        // written into HTML or XML.
        mCountryCodeList.add(new CountryCode("vc", "1", "Saint Vincent & The Grenadines"));
        mCountryCodeList.add(new CountryCode("ws", "685", "Samoa"));
        mCountryCodeList.add(new CountryCode("sm", "378", "San Marino"));
        mCountryCodeList.add(new CountryCode("st", "239", "Sao Tome And Principe"));
        mCountryCodeList.add(new CountryCode("sa", "966", "Saudi Arabia"));
        mCountryCodeList.add(new CountryCode("sn", "221", "Senegal"));
        mCountryCodeList.add(new CountryCode("rs", "381", "Serbia"));
        mCountryCodeList.add(new CountryCode("sc", "248", "Seychelles"));
        mCountryCodeList.add(new CountryCode("sl", "232", "Sierra Leone"));
        mCountryCodeList.add(new CountryCode("sg", "65", "Singapore"));
        mCountryCodeList.add(new CountryCode("sx", "1", "Sint Maarten"));
        mCountryCodeList.add(new CountryCode("sk", "421", "Slovakia"));
        mCountryCodeList.add(new CountryCode("si", "386", "Slovenia"));
        mCountryCodeList.add(new CountryCode("sb", "677", "Solomon Islands"));
        mCountryCodeList.add(new CountryCode("so", "252", "Somalia"));
        mCountryCodeList.add(new CountryCode("za", "27", "South Africa"));
        mCountryCodeList.add(new CountryCode("kr", "82", "South Korea"));
        mCountryCodeList.add(new CountryCode("es", "34", "Spain"));
        mCountryCodeList.add(new CountryCode("lk", "94", "Sri Lanka"));
        // Placed after Sri Lanka and before Saint Pierre And Miquelon, so it too is out of
        // alphabetical order, like Myanmar.
        mCountryCodeList.add(new CountryCode("sh", "290", "Saint Helena, Ascension And Tristan Da Cunha"));
        mCountryCodeList.add(new CountryCode("pm", "508", "Saint Pierre And Miquelon"));
        mCountryCodeList.add(new CountryCode("sd", "249", "Sudan"));
        mCountryCodeList.add(new CountryCode("sr", "597", "Suriname"));
        mCountryCodeList.add(new CountryCode("sz", "268", "Swaziland"));
        mCountryCodeList.add(new CountryCode("se", "46", "Sweden"));
        mCountryCodeList.add(new CountryCode("ch", "41", "Switzerland"));
        mCountryCodeList.add(new CountryCode("sy", "963", "Syrian Arab Republic"));
        mCountryCodeList.add(new CountryCode("tw", "886", "Taiwan, Province Of China"));
        mCountryCodeList.add(new CountryCode("tj", "992", "Tajikistan"));
        mCountryCodeList.add(new CountryCode("tz", "255", "Tanzania, United Republic Of"));
        mCountryCodeList.add(new CountryCode("th", "66", "Thailand"));
        mCountryCodeList.add(new CountryCode("tg", "228", "Togo"));
        mCountryCodeList.add(new CountryCode("tk", "690", "Tokelau"));
        mCountryCodeList.add(new CountryCode("to", "676", "Tonga"));
        mCountryCodeList.add(new CountryCode("tt", "1", "Trinidad & Tobago"));
        mCountryCodeList.add(new CountryCode("tn", "216", "Tunisia"));
        mCountryCodeList.add(new CountryCode("tr", "90", "Turkey"));
        mCountryCodeList.add(new CountryCode("tm", "993", "Turkmenistan"));
        mCountryCodeList.add(new CountryCode("tc", "1", "Turks and Caicos Islands"));
        mCountryCodeList.add(new CountryCode("tv", "688", "Tuvalu"));
        mCountryCodeList.add(new CountryCode("ae", "971", "United Arab Emirates"));
        mCountryCodeList.add(new CountryCode("ug", "256", "Uganda"));
        // United Kingdom comes before Ukraine here, and United States follows Uruguay below, so
        // the U entries are not alphabetical either.
        mCountryCodeList.add(new CountryCode("gb", "44", "United Kingdom"));
        mCountryCodeList.add(new CountryCode("ua", "380", "Ukraine"));
        mCountryCodeList.add(new CountryCode("uy", "598", "Uruguay"));
        mCountryCodeList.add(new CountryCode("us", "1", "United States"));
        mCountryCodeList.add(new CountryCode("vi", "1", "US Virgin Islands"));
        mCountryCodeList.add(new CountryCode("uz", "998", "Uzbekistan"));
        mCountryCodeList.add(new CountryCode("vu", "678", "Vanuatu"));
        // Holy See shares "39" with Italy, which is added earlier, so a first-match search on "39"
        // returns Italy.
        mCountryCodeList.add(new CountryCode("va", "39", "Holy See (vatican City State)"));
        mCountryCodeList.add(new CountryCode("ve", "58", "Venezuela, Bolivarian Republic Of"));
        mCountryCodeList.add(new CountryCode("vn", "84", "Viet Nam"));
        mCountryCodeList.add(new CountryCode("wf", "681", "Wallis And Futuna"));
        mCountryCodeList.add(new CountryCode("ye", "967", "Yemen"));
        mCountryCodeList.add(new CountryCode("zm", "260", "Zambia"));
        mCountryCodeList.add(new CountryCode("zw", "263", "Zimbabwe"));
        // Returns the local list itself; the class keeps no reference to it, so the caller owns it
        // outright.
        return mCountryCodeList;
    }
}
