// Part of the stand-in for the app's HTTP API (see StubServer): matrimonial profiles, their search
// and the interests shown in them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static stubserver.Store.str;

/** A profile's status: "0" in review, "1" approved, "2" rejected; only approved ones are searched. */
final class MatrimonialActions {

    /** The profile fields that addmatrimonial and updatematrimonial write. */
    private static final String[] FIELDS = {"gender", "name", "lastname", "dob", "timeofbirth", "religiousSects",
            "gotra", "city", "address", "email", "phone", "height", "weight", "education", "occupation", "designation",
            "personalincome", "familyincome", "maritalstatus", "manglick", "shani", "believeinhoroscopr", "hobbies",
            "achievement", "aboutpersonality", "aboutfamily", "aboutlifepartner"};

    void register(StubServer server) {
        server.on("getcitybymatrimonial", this::getCityByMatrimonial);
        server.on("searchmatrimonial", this::search);
        server.on("getmatrimonialdetails", this::details);
        server.on("getmatrimonialbyuser", this::byUser);
        server.on("poke", this::poke);
        server.on("deletematrimonial", this::delete);
        server.on("addmatrimonial", this::add);
        server.on("updatematrimonial", this::update);
    }

    private static List<JsonObject> approved(Store s) {
        return s.filter("matrimonials", m -> str(m, "status").equals("1"));
    }

    /** {stateid} -> [{id, name, stateid, isDistrict, usercount}]: usercount is the city's approved profiles */
    private JsonObject getCityByMatrimonial(Request r) {
        List<JsonObject> cities = r.store.filter("cities", city -> str(city, "stateid").equals(r.get("stateid")));
        if (cities.isEmpty()) {
            return StubServer.fail("No city found");
        }
        JsonArray result = new JsonArray();
        for (JsonObject city : cities) {
            JsonObject row = city.deepCopy();
            row.addProperty("usercount", String.valueOf(Store.in(approved(r.store), "city", str(city, "name")).size()));
            result.add(row);
        }
        return StubServer.ok("City list", result);
    }

    /**
     * {searchfor M|F, agefrom, ageto, manglik, shani (1|0|Any), city (ids "1,4" or Any), education,
     * maritalstatus and occupation (names "Single,Divorced" or Any), religiousSects, gotra, anualincome
     * (least personal income in lakhs, or Any)} -> the approved profiles matching every criterion
     */
    private JsonObject search(Request r) {
        List<String> cities = null;
        if (!any(r.get("city"))) {
            cities = new ArrayList<>();
            for (String id : r.get("city").split(",")) {
                JsonObject city = r.store.find("cities", "id", id.trim());
                if (city != null) {
                    cities.add(str(city, "name").toLowerCase());
                }
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : approved(r.store)) {
            int age = Period.between(LocalDate.parse(str(m, "dob")), LocalDate.now()).getYears();
            if (is(r, "searchfor", m, "gender") && is(r, "manglik", m, "manglick") && is(r, "shani", m, "shani")
                    && is(r, "education", m, "education") && is(r, "religiousSects", m, "religiousSects")
                    && is(r, "gotra", m, "gotra") && oneOf(r.get("maritalstatus"), str(m, "maritalstatus"))
                    // the search form's professions "Service/JOB" and "Study" are the profile form's "Service" and "Student"
                    && oneOf(r.get("occupation").replace("Service/JOB", "Service").replace("Study", "Student"), str(m, "occupation"))
                    && (any(r.get("agefrom")) || age >= Integer.parseInt(r.get("agefrom")))
                    && (any(r.get("ageto")) || age <= Integer.parseInt(r.get("ageto")))
                    && (any(r.get("anualincome")) || lakhs(str(m, "personalincome")) >= lakhs(r.get("anualincome")))
                    && (cities == null || cities.contains(str(m, "city").toLowerCase()))) {
                found.add(m);
            }
        }
        if (found.isEmpty()) {
            return StubServer.fail("No matrimonial profile found");
        }
        return StubServer.ok("Matrimonial list", Store.array(found));
    }

    /** "", "Any" and a spinner's "Select ..." prompt ask for no filter. */
    private static boolean any(String value) {
        return value.isEmpty() || value.equalsIgnoreCase("Any") || value.toLowerCase().startsWith("select");
    }

    private static boolean is(Request r, String key, JsonObject m, String field) {
        return any(r.get(key)) || r.get(key).equalsIgnoreCase(str(m, field));
    }

    private static boolean oneOf(String list, String value) {
        if (any(list)) {
            return true;
        }
        for (String item : list.split(",")) {
            if (item.trim().equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    private static double lakhs(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** {matrimonialid} -> [profile] */
    private JsonObject details(Request r) {
        JsonObject m = r.store.find("matrimonials", "matrimonialid", r.get("matrimonialid"));
        if (m == null) {
            return StubServer.fail("Matrimonial profile not found");
        }
        return StubServer.ok("Matrimonial details", Store.array(Arrays.asList(m)));
    }

    /** {userid} -> that user's profiles in any review state */
    private JsonObject byUser(Request r) {
        List<JsonObject> found = r.store.filter("matrimonials", m -> str(m, "userid").equals(r.get("userid")));
        if (found.isEmpty()) {
            return StubServer.fail("No matrimonial profile found");
        }
        return StubServer.ok("Matrimonial list", Store.array(found));
    }

    /** {userid, matrimonialid} -> the interest recorded once in "interests" {userid, matrimonialid, created_at} */
    private JsonObject poke(Request r) {
        if (r.store.find("matrimonials", "matrimonialid", r.get("matrimonialid")) == null) {
            return StubServer.fail("Matrimonial profile not found");
        }
        if (!r.store.filter("interests", i -> str(i, "userid").equals(r.get("userid"))
                && str(i, "matrimonialid").equals(r.get("matrimonialid"))).isEmpty()) {
            return StubServer.fail("You have already shown interest in this profile.");
        }
        JsonObject interest = new JsonObject();
        interest.addProperty("userid", r.get("userid"));
        interest.addProperty("matrimonialid", r.get("matrimonialid"));
        interest.addProperty("created_at", Store.now());
        r.store.all("interests").add(interest);
        return StubServer.ok("Interest sent", interest);
    }

    /** {matrimonialid} -> removed */
    private JsonObject delete(Request r) {
        JsonObject m = r.store.find("matrimonials", "matrimonialid", r.get("matrimonialid"));
        if (m == null) {
            return StubServer.fail("Matrimonial profile not found");
        }
        r.store.all("matrimonials").remove(m);
        return StubServer.ok("Matrimonial profile deleted", null);
    }

    /**
     * multipart {userid, cityid, city, the FIELDS, relation (JSON [{name, relation, city, contactno}]),
     * count, userfile1..count} -> [profile], in review
     */
    private JsonObject add(Request r) {
        if (r.store.find("users", "id", r.get("userid")) == null) {
            return StubServer.fail("User not found");
        }
        JsonObject m = new JsonObject();
        m.addProperty("matrimonialid", r.store.newId("matrimonials", "matrimonialid"));
        m.addProperty("userid", r.get("userid"));
        for (String key : FIELDS) {
            m.addProperty(key, r.get(key));
        }
        m.addProperty("status", "0");
        m.add("relation", new JsonArray());
        m.add("imagedata", new JsonArray());
        m.addProperty("created_at", Store.now());
        saveRelativesAndImages(r, m);
        r.store.all("matrimonials").add(m);
        return StubServer.ok("Matrimonial profile added. It shows once an admin approves it.", Store.array(Arrays.asList(m)));
    }

    /**
     * multipart {matrimonialid, the FIELDS, relation (new relatives), editedrelation (JSON, by id),
     * deletedrelationid ("3,5"), count, userfile1..count (photos added)} -> [profile]
     */
    private JsonObject update(Request r) {
        JsonObject m = r.store.find("matrimonials", "matrimonialid", r.get("matrimonialid"));
        if (m == null) {
            return StubServer.fail("Matrimonial profile not found");
        }
        for (String key : FIELDS) {
            if (r.params.has(key)) {
                m.addProperty(key, r.get(key));
            }
        }
        JsonArray relatives = m.getAsJsonArray("relation");
        List<String> deleted = Arrays.asList(r.get("deletedrelationid").split(","));
        for (JsonElement e : relatives.deepCopy()) {
            if (deleted.contains(str(e.getAsJsonObject(), "id"))) {
                relatives.remove(e);
            }
        }
        for (JsonElement edited : list(r.get("editedrelation"))) {
            for (JsonElement e : relatives) {
                if (str(e.getAsJsonObject(), "id").equals(str(edited.getAsJsonObject(), "id"))) {
                    for (String key : new String[]{"name", "relation", "city", "contactno"}) {
                        e.getAsJsonObject().addProperty(key, str(edited.getAsJsonObject(), key));
                    }
                }
            }
        }
        saveRelativesAndImages(r, m);
        return StubServer.ok("Matrimonial profile updated", Store.array(Arrays.asList(m)));
    }

    /** Adds the request's new relatives (each with a new id) and uploaded photos to the profile. */
    private static void saveRelativesAndImages(Request r, JsonObject m) {
        long id = 0;
        for (JsonElement profile : r.store.all("matrimonials")) {
            for (JsonElement e : profile.getAsJsonObject().getAsJsonArray("relation")) {
                id = Math.max(id, Long.parseLong(str(e.getAsJsonObject(), "id")));
            }
        }
        for (JsonElement e : list(r.get("relation"))) {
            JsonObject relative = new JsonObject();
            relative.addProperty("id", String.valueOf(++id));
            for (String key : new String[]{"name", "relation", "city", "contactno"}) {
                relative.addProperty(key, str(e.getAsJsonObject(), key));
            }
            m.getAsJsonArray("relation").add(relative);
        }
        int count = r.get("count").isEmpty() ? 0 : Integer.parseInt(r.get("count"));
        for (int i = 1; i <= count; i++) {
            if (r.file("userfile" + i) != null) {
                JsonObject image = new JsonObject();
                image.addProperty("imageurl", r.file("userfile" + i));
                m.getAsJsonArray("imagedata").add(image);
            }
        }
    }

    private static JsonArray list(String json) {
        return json.isEmpty() ? new JsonArray() : new JsonParser().parse(json).getAsJsonArray();
    }
}
