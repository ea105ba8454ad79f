// Part of the stand-in for the app's HTTP API (see StubServer): a city's events, and the news.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static stubserver.Store.str;

final class EventNewsActions {

    void register(StubServer server) {
        server.on("getevent", this::getEvent);
        server.on("addevent", this::addEvent);
        server.on("getnews", this::getNews);
    }

    /** {cityid, skip, totalrecord} -> {eventcount (a number), result: the page of the city's events, latest date first} */
    private JsonObject getEvent(Request r) {
        JsonObject city = r.store.find("cities", "id", r.get("cityid"));
        if (city == null) {
            return StubServer.fail("City not found");
        }
        List<JsonObject> events = Store.in(r.store.filter("events", e -> true), "city", str(city, "name"));
        events.sort(Comparator.comparing((JsonObject e) -> str(e, "eventdate")).reversed());
        JsonArray page = Store.page(events, r);
        if (page.size() == 0) {
            return StubServer.fail("No event found");
        }
        JsonObject reply = StubServer.ok("Event list", page);
        reply.addProperty("eventcount", events.size());
        return reply;
    }

    /**
     * {adminid, cityid, name, subtitle, eventdate, eventaddress, hostedby, description}, or the same
     * as multipart with count and userfile1..count -> the event, stored for that city
     */
    private JsonObject addEvent(Request r) {
        JsonObject admin = r.store.find("users", "id", r.get("adminid"));
        if (admin == null || !str(admin, "isadmin").equals("1")) {
            return StubServer.fail("Only an admin can add events");
        }
        JsonObject city = r.store.find("cities", "id", r.get("cityid"));
        if (city == null) {
            return StubServer.fail("City not found");
        }
        JsonObject event = new JsonObject();
        event.addProperty("id", r.store.newId("events", "id"));
        for (String key : new String[]{"name", "subtitle", "description", "eventaddress", "eventdate", "hostedby"}) {
            event.addProperty(key, r.get(key));
        }
        event.addProperty("city", str(city, "name"));
        JsonArray images = new JsonArray();
        int count = r.get("count").isEmpty() ? 0 : Integer.parseInt(r.get("count"));
        for (int i = 1; i <= count; i++) {
            if (r.file("userfile" + i) != null) {
                JsonObject image = new JsonObject();
                image.addProperty("imageurl", r.file("userfile" + i));
                images.add(image);
            }
        }
        event.add("imagedata", images);
        event.addProperty("created_at", Store.now());
        r.store.all("events").add(event);
        return StubServer.ok("Event added", event);
    }

    /** {skip, totalrecord} -> {newscount (a number), result: the page of news, latest first} */
    private JsonObject getNews(Request r) {
        List<JsonObject> news = r.store.filter("news", n -> true);
        news.sort(Comparator.comparing((JsonObject n) -> str(n, "createddate")).reversed());
        JsonArray page = Store.page(news, r);
        if (page.size() == 0) {
            return StubServer.fail("No news found");
        }
        JsonObject reply = StubServer.ok("News list", page);
        reply.addProperty("newscount", news.size());
        return reply;
    }
}
