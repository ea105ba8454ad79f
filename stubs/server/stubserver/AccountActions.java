// Part of the stand-in for the app's HTTP API (see StubServer): start, places, dashboard and
// account actions.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static stubserver.Store.array;
import static stubserver.Store.str;

final class AccountActions {

    /** Every key of a user (family head) record; a new account starts with them all empty. */
    private static final String[] USER_KEYS = {"id", "email", "pin", "name", "fathername", "surname", "sex", "dob",
            "phone", "phone2", "study", "occupation", "OccupationDetail", "address1", "address2", "pincode",
            "area", "city", "state", "relation", "native", "bloodgroup", "maritalstatus", "religiousSects",
            "Sangh", "gotra", "ispublic", "isdonar", "profilephoto", "isadmin", "confirmed", "created_at", "updated_at"};

    void register(StubServer server) {
        server.on("getstaticdata", this::getStaticData);
        server.on("getcitybystate", this::getCityByState);
        server.on("getareabycity", this::getAreaByCity);
        server.on("getcitylist", this::getCityList);
        server.on("getdashboardcount", this::getDashboardCount);
        server.on("login", this::login);
        server.on("signup", this::signup);
        server.on("signupiphone", this::signupIphone);
        server.on("getuserdetails", this::getUserDetails);
        server.on("devicetoken", this::deviceToken);
    }

    /** {} -> {state: [{id, statename, count}], surname|gotra|sangh: {shwetambar: [...], digambar: [...]}, profession: [...]} */
    private JsonObject getStaticData(Request r) {
        Store s = r.store;
        JsonArray states = new JsonArray();
        for (JsonElement e : s.all("states")) {
            JsonObject state = e.getAsJsonObject().deepCopy();
            state.addProperty("count", String.valueOf(Store.in(s.approvedFamilies(), "state", str(state, "statename")).size()));
            states.add(state);
        }
        JsonObject result = new JsonObject();
        result.add("state", states);
        result.add("surname", bySect(s, "surnames"));
        result.add("gotra", bySect(s, "gotras"));
        result.add("sangh", bySect(s, "sanghs"));
        result.add("profession", s.all("professions"));
        return StubServer.ok("Static data", result);
    }

    private static JsonObject bySect(Store s, String collection) {
        JsonObject sects = new JsonObject();
        sects.add("shwetambar", array(s.filter(collection, row -> str(row, "religiousSects").equals("Shwetambar"))));
        sects.add("digambar", array(s.filter(collection, row -> str(row, "religiousSects").equals("Digambar"))));
        return sects;
    }

    /** {stateid, bloodgroup?} -> [{id, name, stateid, isDistrict, usercount, bgusercount}]; bgusercount counts families with that blood group (any when empty) */
    private JsonObject getCityByState(Request r) {
        Store s = r.store;
        List<JsonObject> cities = s.filter("cities", city -> str(city, "stateid").equals(r.get("stateid")));
        if (cities.isEmpty()) {
            return StubServer.fail("No city found");
        }
        JsonArray result = new JsonArray();
        for (JsonObject city : cities) {
            List<JsonObject> families = Store.in(s.approvedFamilies(), "city", str(city, "name"));
            int withBloodGroup = 0;
            for (JsonObject family : families) {
                if (s.hasBloodGroup(family, r.get("bloodgroup"))) {
                    withBloodGroup++;
                }
            }
            JsonObject row = city.deepCopy();
            row.addProperty("usercount", String.valueOf(families.size()));
            row.addProperty("bgusercount", String.valueOf(withBloodGroup));
            result.add(row);
        }
        return StubServer.ok("City list", result);
    }

    /** {cityid, bloodgroup?} -> [{id, cityid, areaname, name, count}]; count only families with that blood group when given */
    private JsonObject getAreaByCity(Request r) {
        Store s = r.store;
        JsonObject city = s.find("cities", "id", r.get("cityid"));
        List<JsonObject> areas = s.filter("areas", area -> str(area, "cityid").equals(r.get("cityid")));
        if (city == null || areas.isEmpty()) {
            return StubServer.fail("No area found");
        }
        List<JsonObject> families = Store.in(s.approvedFamilies(), "city", str(city, "name"));
        JsonArray result = new JsonArray();
        for (JsonObject area : areas) {
            int count = 0;
            for (JsonObject family : Store.in(families, "area", str(area, "areaname"))) {
                if (r.get("bloodgroup").isEmpty() || s.hasBloodGroup(family, r.get("bloodgroup"))) {
                    count++;
                }
            }
            JsonObject row = area.deepCopy();
            row.addProperty("name", str(area, "areaname"));
            row.addProperty("count", String.valueOf(count));
            result.add(row);
        }
        return StubServer.ok("Area list", result);
    }

    /** {getall} -> [{id, name, cityname, stateid, isDistrict, area: [{id, cityid, areaname}]}] */
    private JsonObject getCityList(Request r) {
        Store s = r.store;
        JsonArray result = new JsonArray();
        for (JsonElement e : s.all("cities")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.addProperty("cityname", str(row, "name"));
            row.add("area", array(s.filter("areas", area -> str(area, "cityid").equals(str(row, "id")))));
            result.add(row);
        }
        return StubServer.ok("City list", result);
    }

    /** {cityid} -> {usercount, bloodgroupcount, businesscount, eventcount, matrimonialcount} */
    private JsonObject getDashboardCount(Request r) {
        Store s = r.store;
        JsonObject city = s.find("cities", "id", r.get("cityid"));
        if (city == null) {
            return StubServer.fail("City not found");
        }
        String name = str(city, "name");
        List<JsonObject> families = Store.in(s.approvedFamilies(), "city", name);
        int withBloodGroup = 0;
        for (JsonObject family : families) {
            if (s.hasBloodGroup(family, "")) {
                withBloodGroup++;
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("usercount", String.valueOf(families.size()));
        result.addProperty("bloodgroupcount", String.valueOf(withBloodGroup));
        result.addProperty("businesscount", String.valueOf(Store.in(s.filter("businesses", b -> true), "city", name).size()));
        result.addProperty("eventcount", String.valueOf(Store.in(s.filter("events", e -> true), "city", name).size()));
        result.addProperty("matrimonialcount", String.valueOf(
                Store.in(s.filter("matrimonials", m -> str(m, "status").equals("1")), "city", name).size()));
        return StubServer.ok("Dashboard count", result);
    }

    /** {email (an e-mail or a phone number), pin} -> {user, member} */
    private JsonObject login(Request r) {
        JsonObject user = findAccount(r.store, r.get("email"));
        if (user == null) {
            return StubServer.fail("No account found for " + r.get("email"));
        }
        if (!str(user, "pin").equals(r.get("pin"))) {
            return StubServer.fail("Wrong PIN");
        }
        return StubServer.ok("Login successful", r.store.family(user));
    }

    /** {email (an e-mail or a phone number), pin} -> {user, member}; a new account is in review ("confirmed" "0") */
    private JsonObject signup(Request r) {
        String account = r.get("email");
        if (findAccount(r.store, account) != null) {
            return StubServer.fail("An account with " + account + " already exists. Kindly sign in.");
        }
        JsonObject user = newUser(r.store);
        user.addProperty(account.contains("@") ? "email" : "phone", account);
        user.addProperty("pin", r.get("pin"));
        r.store.all("users").add(user);
        return StubServer.ok("Sign up successful", r.store.family(user));
    }

    /** {phoneno "+<code><digits>", customerid} -> {user, member} of the account with that phone, made when none has it */
    private JsonObject signupIphone(Request r) {
        JsonObject user = findAccount(r.store, r.get("phoneno"));
        if (user != null) {
            return StubServer.ok("Login successful", r.store.family(user));
        }
        user = newUser(r.store);
        user.addProperty("phone", r.get("phoneno"));
        r.store.all("users").add(user);
        return StubServer.ok("Sign up successful", r.store.family(user));
    }

    /** {userid} -> {user, member} */
    private JsonObject getUserDetails(Request r) {
        JsonObject user = r.store.find("users", "id", r.get("userid"));
        if (user == null) {
            return StubServer.fail("User not found");
        }
        return StubServer.ok("User details", r.store.family(user));
    }

    /** {userid?, devicetoken, androiduniqueid, devicetype, cityname} -> the stored row; one row per device */
    private JsonObject deviceToken(Request r) {
        JsonObject row = r.params.deepCopy();
        row.remove("action");
        JsonArray tokens = r.store.all("devicetokens");
        JsonObject old = r.store.find("devicetokens", "androiduniqueid", r.get("androiduniqueid"));
        if (old != null) {
            tokens.remove(old);
        }
        tokens.add(row);
        return StubServer.ok("Device token saved", row);
    }

    private static JsonObject newUser(Store s) {
        JsonObject user = new JsonObject();
        for (String key : USER_KEYS) {
            user.addProperty(key, "");
        }
        user.addProperty("id", s.newId("users", "id"));
        user.addProperty("isadmin", "0");
        user.addProperty("confirmed", "0");
        user.addProperty("created_at", Store.now());
        user.addProperty("updated_at", Store.now());
        return user;
    }

    /** The user whose e-mail (ignoring case) or phone is {@code account}, or null. */
    private static JsonObject findAccount(Store s, String account) {
        if (account.contains("@")) {
            List<JsonObject> found = s.filter("users", user -> str(user, "email").equalsIgnoreCase(account.trim()));
            return found.isEmpty() ? null : found.get(0);
        }
        List<JsonObject> found = s.filter("users", user -> samePhone(str(user, "phone"), account));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Same digits, or one number is the other with a country code in front ("+919800000001", "9800000001"). */
    private static boolean samePhone(String a, String b) {
        String x = a.replaceAll("[^0-9]", "");
        String y = b.replaceAll("[^0-9]", "");
        if (x.isEmpty() || y.isEmpty()) {
            return false;
        }
        String longer = x.length() >= y.length() ? x : y;
        String shorter = x.length() >= y.length() ? y : x;
        return longer.equals(shorter) || (shorter.length() >= 10 && longer.endsWith(shorter));
    }
}
