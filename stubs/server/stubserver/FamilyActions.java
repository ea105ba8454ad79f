// Part of the stand-in for the app's HTTP API (see StubServer): family heads and members, admin
// review, and the downloads for offline use.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Store.str;

final class FamilyActions {

    /** The head's fields that addmainmember writes (id, pin, photo, isadmin, confirmed and dates are the server's). */
    private static final String[] HEAD_FIELDS = {"email", "name", "fathername", "surname", "sex", "dob", "phone",
            "phone2", "study", "occupation", "OccupationDetail", "address1", "address2", "pincode", "area", "city",
            "state", "relation", "native", "bloodgroup", "maritalstatus", "religiousSects", "Sangh", "gotra",
            "ispublic", "isdonar"};

    private static final String[] MEMBER_FIELDS = {"name", "fathername", "surname", "religiousSects", "dob", "study",
            "occupation", "relation", "maritalstatus", "bloodgroup", "phoneno", "ispublic", "isdonar", "ismatromony"};

    void register(StubServer server) {
        server.on("addmainmember", this::addMainMember);
        server.on("removeimage", this::removeImage);
        server.on("addmember", this::addMember);
        server.on("updatemember", this::updateMember);
        server.on("deletemember", this::deleteMember);
        server.on("approveuser", this::approveUser);
        server.on("deleteuser", this::deleteUser);
        server.on("setasadmin", this::setAsAdmin);
        server.on("getunapproveusers", r -> heads(r, "0"));
        server.on("getrejectedlist", r -> heads(r, "2"));
        server.on("downloaduserbyarea", r -> download(r, "area", "areas", "areaid", "areaname"));
        server.on("downloaduserbysurname", r -> download(r, "surname", "surnames", "surnameid", "name"));
        server.on("downloaduserbysangh", r -> download(r, "Sangh", "sanghs", "sanghid", "sanghname"));
    }

    /** multipart {userid, the head's fields, file userfile (or text userfile "")} -> {user, member}; no file keeps the photo */
    private JsonObject addMainMember(Request r) {
        JsonObject user = r.store.find("users", "id", r.get("userid"));
        if (user == null) {
            return StubServer.fail("User not found");
        }
        for (String key : HEAD_FIELDS) {
            if (r.params.has(key)) {
                user.addProperty(key, r.get(key));
            }
        }
        if (r.file("userfile") != null) {
            user.addProperty("profilephoto", r.file("userfile"));
        }
        user.addProperty("updated_at", Store.now());
        return StubServer.ok("Family head details saved", r.store.family(user));
    }

    /** {userid} -> {user, member} with no photo */
    private JsonObject removeImage(Request r) {
        JsonObject user = r.store.find("users", "id", r.get("userid"));
        if (user == null) {
            return StubServer.fail("User not found");
        }
        user.addProperty("profilephoto", "");
        return StubServer.ok("Photo removed", r.store.family(user));
    }

    /** {userid, the member's fields} -> {user, member} */
    private JsonObject addMember(Request r) {
        JsonObject user = r.store.find("users", "id", r.get("userid"));
        if (user == null) {
            return StubServer.fail("User not found");
        }
        JsonObject member = new JsonObject();
        member.addProperty("id", r.store.newId("members", "id"));
        member.addProperty("userid", r.get("userid"));
        for (String key : MEMBER_FIELDS) {
            member.addProperty(key, r.get(key));
        }
        member.addProperty("confirmed", "1");
        member.addProperty("created_at", Store.now());
        member.addProperty("updated_at", Store.now());
        r.store.all("members").add(member);
        return StubServer.ok("Member added", r.store.family(user));
    }

    /** {adminid, memberid, userid, the member's fields} -> {user, member} */
    private JsonObject updateMember(Request r) {
        JsonObject member = member(r);
        if (member == null) {
            return StubServer.fail("Member not found");
        }
        for (String key : MEMBER_FIELDS) {
            if (r.params.has(key)) {
                member.addProperty(key, r.get(key));
            }
        }
        member.addProperty("updated_at", Store.now());
        return StubServer.ok("Member updated", r.store.family(r.store.find("users", "id", r.get("userid"))));
    }

    /** {adminid, memberid, userid} -> {user, member}; the id is listed as deleted for the downloads */
    private JsonObject deleteMember(Request r) {
        JsonObject member = member(r);
        if (member == null) {
            return StubServer.fail("Member not found");
        }
        r.store.all("members").remove(member);
        deleted(r.store, "deletedmembers", "memberid", r.get("memberid"));
        return StubServer.ok("Member deleted", r.store.family(r.store.find("users", "id", r.get("userid"))));
    }

    private static JsonObject member(Request r) {
        for (JsonObject member : r.store.members(r.get("userid"))) {
            if (str(member, "id").equals(r.get("memberid"))) {
                return member;
            }
        }
        return null;
    }

    /** {userid, approval "1" approve | "2" reject} -> {user, member} */
    private JsonObject approveUser(Request r) {
        JsonObject user = r.store.find("users", "id", r.get("userid"));
        if (user == null) {
            return StubServer.fail("User not found");
        }
        user.addProperty("confirmed", r.get("approval"));
        return StubServer.ok(r.get("approval").equals("1") ? "User approved" : "User rejected", r.store.family(user));
    }

    /** {userid, adminid} -> the head and the family's members are gone; the ids are listed as deleted */
    private JsonObject deleteUser(Request r) {
        JsonObject user = r.store.find("users", "id", r.get("userid"));
        if (user == null) {
            return StubServer.fail("User not found");
        }
        for (JsonObject member : r.store.members(r.get("userid"))) {
            r.store.all("members").remove(member);
            deleted(r.store, "deletedmembers", "memberid", str(member, "id"));
        }
        r.store.all("users").remove(user);
        deleted(r.store, "deletedusers", "mainmeberid", r.get("userid"));
        return StubServer.ok("User deleted", null);
    }

    private static void deleted(Store s, String collection, String key, String id) {
        JsonObject row = new JsonObject();
        row.addProperty(key, id);
        row.addProperty("deleted_at", Store.now());
        s.all(collection).add(row);
    }

    /** {userid, value "1" | "0"} -> {user, member} */
    private JsonObject setAsAdmin(Request r) {
        JsonObject user = r.store.find("users", "id", r.get("userid"));
        if (user == null) {
            return StubServer.fail("User not found");
        }
        user.addProperty("isadmin", r.get("value"));
        return StubServer.ok(r.get("value").equals("1") ? "Set as admin" : "Removed from admin", r.store.family(user));
    }

    /** {userid, state, cityname, skip, totalrecord} -> page of the heads of that state and city with that confirmed */
    private JsonObject heads(Request r, String confirmed) {
        List<JsonObject> heads = new ArrayList<>();
        for (JsonObject user : Store.in(Store.in(r.store.filter("users", u -> str(u, "confirmed").equals(confirmed)),
                "state", r.get("state")), "city", r.get("cityname"))) {
            heads.add(r.store.family(user).getAsJsonObject("user"));
        }
        if (heads.isEmpty()) {
            return StubServer.fail("No user found");
        }
        JsonObject reply = StubServer.ok("User list", Store.page(heads, r));
        reply.addProperty("usercount", heads.size());
        return reply;
    }

    /**
     * {cityid, <idKey> of the area, surname or sangh, datetime? "yyyy-MM-dd HH:mm:ss"} -> {datetime (server time),
     * result: [{user, member}] approved families of the city with that value, deletemainmember: [{mainmeberid}],
     * deletemember: [{memberid}] deleted since datetime (all when absent)}
     */
    private JsonObject download(Request r, String userKey, String collection, String idKey, String nameKey) {
        JsonObject city = r.store.find("cities", "id", r.get("cityid"));
        JsonObject chosen = r.store.find(collection, "id", r.get(idKey));
        if (city == null || chosen == null) {
            return StubServer.fail("Nothing to download");
        }
        JsonArray families = new JsonArray();
        for (JsonObject user : Store.in(Store.in(r.store.approvedFamilies(), "city", str(city, "name")), userKey, str(chosen, nameKey))) {
            families.add(r.store.family(user));
        }
        JsonObject reply = StubServer.ok("Download", families);
        reply.addProperty("datetime", Store.now());
        reply.add("deletemainmember", since(r, "deletedusers"));
        reply.add("deletemember", since(r, "deletedmembers"));
        return reply;
    }

    private static JsonArray since(Request r, String collection) {
        JsonArray rows = new JsonArray();
        for (JsonObject row : r.store.filter(collection, row -> str(row, "deleted_at").compareTo(r.get("datetime")) >= 0)) {
            JsonObject id = row.deepCopy();
            id.remove("deleted_at");
            rows.add(id);
        }
        return rows;
    }
}
