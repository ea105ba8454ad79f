// Part of the stand-in for the app's HTTP API (see StubServer): contact lists (by sangh, surname,
// area, blood group, native place) and the global search, over approved families.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.Store.str;

final class ContactActions {

    void register(StubServer server) {
        server.on("getsangbysect", r -> groups(r, "sanghs", "sanghname", "Sangh"));
        server.on("getsurnamebysect", r -> groups(r, "surnames", "name", "surname"));
        server.on("getuserbysangh", r -> page(r, familiesOf(r, r.store.find("sanghs", "id", r.get("sanghid")), "sanghname", "Sangh")));
        server.on("getuserbysurname", r -> page(r, familiesOf(r, r.store.find("surnames", "id", r.get("surnameid")), "name", "surname")));
        server.on("getuserbyarea", this::getUserByArea);
        server.on("getuserbybloodgroup", this::getUserByBloodGroup);
        server.on("getnativelist", this::getNativeList);
        server.on("getuserbynative", r -> page(r, Store.in(families(r), "native", r.get("native_name"))));
        server.on("searchuser_new", this::searchUser);
    }

    /** Approved families in the request's {@code cityid}, or in every city when it names none. */
    private static List<JsonObject> families(Request r) {
        if (r.get("cityid").isEmpty()) {
            return r.store.approvedFamilies();
        }
        JsonObject city = r.store.find("cities", "id", r.get("cityid"));
        return city == null ? new ArrayList<JsonObject>() : Store.in(r.store.approvedFamilies(), "city", str(city, "name"));
    }

    /** The families of a sangh or surname row: that name in {@code familyKey}, of the row's sect. */
    private static List<JsonObject> familiesOf(Request r, JsonObject group, String nameKey, String familyKey) {
        if (group == null) {
            return new ArrayList<>();
        }
        return Store.in(Store.in(families(r), familyKey, str(group, nameKey)), "religiousSects", str(group, "religiousSects"));
    }

    /**
     * {religioussect, cityid} -> [{id, name or sanghname, religiousSects, count}]. The app sends the
     * picker's code ("1" Shwetambar, "2" Digambar); a sect name is taken as it is.
     */
    private static JsonObject groups(Request r, String collection, String nameKey, String familyKey) {
        String code = r.get("religioussect");
        String sect = code.equals("1") ? "Shwetambar" : code.equals("2") ? "Digambar" : code;
        JsonArray result = new JsonArray();
        for (JsonObject group : r.store.filter(collection, row -> str(row, "religiousSects").equalsIgnoreCase(sect))) {
            JsonObject row = group.deepCopy();
            row.addProperty("count", String.valueOf(familiesOf(r, group, nameKey, familyKey).size()));
            result.add(row);
        }
        return result.size() == 0 ? StubServer.fail("Nothing found for this sect") : StubServer.ok("List", result);
    }

    /** {areaid, cityid, skip, totalrecord} */
    private JsonObject getUserByArea(Request r) {
        JsonObject area = r.store.find("areas", "id", r.get("areaid"));
        return page(r, area == null ? new ArrayList<JsonObject>() : Store.in(families(r), "area", str(area, "areaname")));
    }

    /**
     * {bloodgroup, areaid, cityid, skip, totalrecord}: the area's families where the head or a member has that group.
     * The area names its own city; the app's cityid is the saved city, which may be another.
     */
    private JsonObject getUserByBloodGroup(Request r) {
        List<JsonObject> found = new ArrayList<>();
        JsonObject area = r.store.find("areas", "id", r.get("areaid"));
        JsonObject city = area == null ? null : r.store.find("cities", "id", str(area, "cityid"));
        if (city != null) {
            for (JsonObject family : Store.in(Store.in(r.store.approvedFamilies(), "city", str(city, "name")), "area", str(area, "areaname"))) {
                if (r.store.hasBloodGroup(family, r.get("bloodgroup"))) {
                    found.add(family);
                }
            }
        }
        return page(r, found);
    }

    /** GET -> [{native_name, usercount}], every native place of approved families, by name */
    private JsonObject getNativeList(Request r) {
        Map<String, Integer> counts = new TreeMap<>();
        for (JsonObject family : r.store.approvedFamilies()) {
            String place = str(family, "native").trim();
            if (!place.isEmpty()) {
                counts.put(place, counts.containsKey(place) ? counts.get(place) + 1 : 1);
            }
        }
        JsonArray result = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("native_name", e.getKey());
            row.addProperty("usercount", String.valueOf(e.getValue()));
            result.add(row);
        }
        return result.size() == 0 ? StubServer.fail("No native place found") : StubServer.ok("Native list", result);
    }

    /** {name} -> families whose name, father's name and surname hold every word of it, ignoring case */
    private JsonObject searchUser(Request r) {
        String[] words = r.get("name").trim().toLowerCase().split("\\s+");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject family : r.store.approvedFamilies()) {
            String names = (str(family, "name") + " " + str(family, "fathername") + " " + str(family, "surname")).toLowerCase();
            boolean all = true;
            for (String word : words) {
                all &= names.contains(word);
            }
            if (all) {
                found.add(family);
            }
        }
        if (found.isEmpty()) {
            return StubServer.fail("No contact found for \"" + r.get("name").trim() + "\"");
        }
        return page(r, found);
    }

    /** The request's page of {@code rows} (heads without their pin) with {@code usercount} the total. */
    private static JsonObject page(Request r, List<JsonObject> rows) {
        if (rows.isEmpty()) {
            return StubServer.fail("No contacts found");
        }
        List<JsonObject> heads = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject head = row.deepCopy();
            head.remove("pin");
            heads.add(head);
        }
        JsonObject reply = StubServer.ok("Contact list", Store.page(heads, r));
        reply.addProperty("usercount", rows.size());
        return reply;
    }
}
