// Part of the stand-in for the app's HTTP API (see StubServer): business categories with counts,
// businesses by category and by user, and adding and editing a business with its uploaded images.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import static stubserver.Store.array;
import static stubserver.Store.str;

final class BusinessActions {

    /** Text fields of the add and edit forms, stored under the same keys. */
    private static final String[] FIELDS = {"userid", "title", "name", "shortdescription", "description", "phoneno",
            "phoneno2", "address", "pincode", "city", "state", "website", "workingdays", "latitude", "longitude"};

    void register(StubServer server) {
        server.on("getbussinesscategory", this::getCategories);
        server.on("getbusinessbycategory", this::getByCategory);
        server.on("getbusinessbyuser", r -> list(r.store.filter("businesses", b -> str(b, "userid").equals(r.get("userid")))));
        server.on("addbusiness", r -> save(r, null));
        server.on("updatebusiness", r -> {
            JsonObject business = r.store.find("businesses", "businessid", r.get("businessid"));
            if (business == null || !str(business, "userid").equals(r.get("userid"))) {
                return StubServer.fail("Business not found");
            }
            return save(r, business);
        });
    }

    /** The name of the request's {@code cityid}, or null when it names none. */
    private static String cityName(Request r) {
        JsonObject city = r.store.find("cities", "id", r.get("cityid"));
        return city == null ? null : str(city, "name");
    }

    /** {cityid (optional)} -> [{id, categoryname, image, count}], count the businesses of the city (or all) */
    private JsonObject getCategories(Request r) {
        String city = cityName(r);
        JsonArray result = new JsonArray();
        for (JsonElement e : r.store.all("businesscategories")) {
            JsonObject category = e.getAsJsonObject().deepCopy();
            List<JsonObject> businesses = r.store.filter("businesses", b -> str(b, "categoryid").equals(str(category, "id")));
            category.addProperty("count", city == null ? businesses.size() : Store.in(businesses, "city", city).size());
            result.add(category);
        }
        return StubServer.ok("Business categories", result);
    }

    /** {categoryid, cityid, skip, totalrecord} -> the page of that category's businesses in the city */
    private JsonObject getByCategory(Request r) {
        String city = cityName(r);
        List<JsonObject> found = r.store.filter("businesses", b -> str(b, "categoryid").equals(r.get("categoryid")));
        if (city == null || (found = Store.in(found, "city", city)).isEmpty()) {
            return StubServer.fail("No business found");
        }
        return StubServer.ok("Business list", Store.page(found, r));
    }

    private static JsonObject list(List<JsonObject> rows) {
        return rows.isEmpty() ? StubServer.fail("No business found") : StubServer.ok("Business list", array(rows));
    }

    /**
     * Multipart {businessid, userid, category (its name), the FIELDS, from, to, count, files userfile1..count,
     * deletedid (image ids, comma separated; edit only)} -> [the business]. Stores from/to/category as
     * fromtime/totime/categoryname (with categoryid), the keys the business is read back under.
     */
    private JsonObject save(Request r, JsonObject business) {
        JsonObject category = r.store.find("businesscategories", "categoryname", r.get("category"));
        if (category == null) {
            return StubServer.fail("Category not found");
        }
        boolean adding = business == null;
        if (adding) {
            business = new JsonObject();
            business.addProperty("businessid", r.store.newId("businesses", "businessid"));
            business.add("imagedata", new JsonArray());
            business.addProperty("created_at", Store.now());
        }
        for (String key : FIELDS) {
            business.addProperty(key, r.get(key));
        }
        business.addProperty("categoryid", str(category, "id"));
        business.addProperty("categoryname", str(category, "categoryname"));
        business.addProperty("fromtime", r.get("from"));
        business.addProperty("totime", r.get("to"));

        if (adding) {
            r.store.all("businesses").add(business);
        }
        JsonArray images = business.getAsJsonArray("imagedata");
        List<String> deleted = Arrays.asList(r.get("deletedid").split(","));
        for (int i = images.size() - 1; i >= 0; i--) {
            if (deleted.contains(str(images.get(i).getAsJsonObject(), "id"))) {
                images.remove(i);
            }
        }
        int count = r.get("count").isEmpty() ? 0 : Integer.parseInt(r.get("count"));
        for (int i = 1; i <= count; i++) {
            if (r.file("userfile" + i) != null) {
                JsonObject image = new JsonObject();
                image.addProperty("id", newImageId(r.store));
                image.addProperty("imageurl", r.file("userfile" + i));
                images.add(image);
            }
        }
        JsonArray result = new JsonArray();
        result.add(business);
        return StubServer.ok(adding ? "Business added" : "Business updated", result);
    }

    /** One more than the largest image id of any business. */
    private static String newImageId(Store store) {
        long max = 0;
        for (JsonElement b : store.all("businesses")) {
            for (JsonElement image : b.getAsJsonObject().getAsJsonArray("imagedata")) {
                max = Math.max(max, Long.parseLong(str(image.getAsJsonObject(), "id")));
            }
        }
        return String.valueOf(max + 1);
    }
}
