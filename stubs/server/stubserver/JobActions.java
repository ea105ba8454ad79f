// Part of the stand-in for the app's HTTP API (see StubServer): job vacancies and resumes, listed
// by city and by user, shown, posted, changed and deleted.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static stubserver.Store.array;
import static stubserver.Store.str;

final class JobActions {

    /** Fields of the job form, stored under the same keys. */
    private static final String[] FIELDS = {"name", "jobtitle", "categoryname", "companyname", "jobtimecategory",
            "description", "minexpirence", "maxexpirence", "minsalary", "maxsalary", "address", "website", "phoneno", "email"};

    void register(StubServer server) {
        server.on("getjobbycity", this::getByCity);
        server.on("getjobbyuser", r -> list(r.store.filter("jobs", job -> str(job, "userid").equals(r.get("userid"))
                && str(job, "jobtype").equalsIgnoreCase(r.get("type")))));
        server.on("getjobdetails", r -> one(r.store.find("jobs", "jobid", r.get("jobid")), "Job details"));
        server.on("addjob", this::addJob);
        server.on("updatejob", this::updateJob);
        server.on("deletejob", r -> {
            JsonObject job = r.store.find("jobs", "jobid", r.get("jobid"));
            if (job == null) {
                return StubServer.fail("Job not found");
            }
            r.store.all("jobs").remove(job);
            return StubServer.ok("Job deleted", null);
        });
    }

    /** {cityid, jobtype} -> the approved (status "1") jobs of that type in the city */
    private JsonObject getByCity(Request r) {
        JsonObject city = r.store.find("cities", "id", r.get("cityid"));
        if (city == null) {
            return StubServer.fail("No job found");
        }
        return list(Store.in(r.store.filter("jobs", job -> str(job, "jobtype").equalsIgnoreCase(r.get("jobtype"))
                && str(job, "status").equals("1")), "city", str(city, "name")));
    }

    private static JsonObject list(List<JsonObject> rows) {
        return rows.isEmpty() ? StubServer.fail("No job found") : StubServer.ok("Job list", array(rows));
    }

    private static JsonObject one(JsonObject job, String message) {
        if (job == null) {
            return StubServer.fail("Job not found");
        }
        JsonArray result = new JsonArray();
        result.add(job);
        return StubServer.ok(message, result);
    }

    /** {userid, jobtype, cityid, city, FIELDS} -> [the job], approved at once (no action reviews jobs) */
    private JsonObject addJob(Request r) {
        JsonObject city = r.store.find("cities", "id", r.get("cityid"));
        if (city == null) {
            return StubServer.fail("Please select your city first.");
        }
        JsonObject state = r.store.find("states", "id", str(city, "stateid"));
        JsonObject job = new JsonObject();
        job.addProperty("jobid", r.store.newId("jobs", "jobid"));
        job.addProperty("userid", r.get("userid"));
        job.addProperty("jobtype", r.get("jobtype"));
        job.addProperty("city", str(city, "name"));
        job.addProperty("state", state == null ? "" : str(state, "statename"));
        for (String key : FIELDS) {
            job.addProperty(key, r.get(key));
        }
        job.addProperty("resume", "");
        job.addProperty("status", "1");
        job.add("imagedata", new JsonArray());
        job.addProperty("created_at", Store.now());
        r.store.all("jobs").add(job);
        return one(job, "Job posted");
    }

    /** {jobid, userid, FIELDS} -> [the job] */
    private JsonObject updateJob(Request r) {
        JsonObject job = r.store.find("jobs", "jobid", r.get("jobid"));
        if (job == null || !str(job, "userid").equals(r.get("userid"))) {
            return StubServer.fail("Job not found");
        }
        for (String key : FIELDS) {
            job.addProperty(key, r.get(key));
        }
        return one(job, "Job updated");
    }
}
