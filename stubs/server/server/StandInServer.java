/*
 * Stand-in for the job-seeker web service, which cannot be had here. It answers the app's
 * //X.asmx/Op calls from an in-memory store seeded from seed.json beside it, per the wire
 * contract the app's converters define.
 *
 * Sign-in is a plain stand-in: the app encrypts its auth key with the real service's RSA key and
 * its login credentials with DES under that auth key, so no replacement can read them. Login and
 * AuthAndLogin therefore sign the session in as the account this session registered, else as the
 * seed account; Register and ChangePassword, which travel in plain text, are checked for real.
 *
 * Run on its own: java server.StandInServer <port>
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer {

    /** The store: the seed data, changed by the calls. Tests read it to see what the server holds. */
    public final JSONObject data;
    private final Map<String, Sess> m_sessions = new HashMap<>();
    private HttpServer m_http;

    private static class Sess {
        String account;     // signed-in account, or null
        String registered;  // account this session registered, or null
    }

    private static class Reply {
        int status = 200;
        byte[] body = new byte[0];
        String cookie;
    }

    /** An HTTP status other than 200, thrown from a handler. */
    private static class Status extends Exception {
        final int code;

        Status(int code) {
            this.code = code;
        }
    }

    public StandInServer(JSONObject seed) {
        data = seed;
    }

    public static JSONObject loadSeed() throws Exception {
        try (InputStream in = StandInServer.class.getResourceAsStream("/seed.json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws Exception {
        int port = new StandInServer(loadSeed()).start(Integer.parseInt(args[0]));
        System.out.println("stand-in server on port " + port);
    }

    /** Starts on the port (0 for a free one) and returns the port. */
    public int start(int port) throws Exception {
        m_http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        m_http.createContext("/", this::handle);
        m_http.start();
        return m_http.getAddress().getPort();
    }

    public void stop() {
        m_http.stop(0);
    }

    private void handle(HttpExchange ex) {
        Reply reply;
        try {
            // A target like //X.asmx/Op reads as an authority to the JDK: route on the raw text.
            String target = ex.getRequestURI().toString();
            int q = target.indexOf('?');
            String[] path = (q < 0 ? target : target.substring(0, q)).replaceAll("^[a-z]+://[^/]*", "").split("/+");
            Map<String, String> query = new HashMap<>();
            if (q >= 0) {
                for (String pair : target.substring(q + 1).split("&")) {
                    int e = pair.indexOf('=');
                    if (e > 0) query.put(pair.substring(0, e), pair.substring(e + 1));
                }
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String service = path.length > 1 ? path[path.length - 2].replace(".asmx", "") : "";
            String op = path.length > 0 ? path[path.length - 1] : "";
            synchronized (this) {
                reply = dispatch(service, op, query, body, ex);
            }
        } catch (Status s) {
            reply = new Reply();
            reply.status = s.code;
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply();
            reply.status = 500;
        }
        try {
            if (reply.cookie != null) ex.getResponseHeaders().add("Set-Cookie", reply.cookie);
            ex.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (Exception e) {
            ex.close();
        }
    }

    private Reply dispatch(String service, String op, Map<String, String> q, String body, HttpExchange ex) throws Exception {
        if (service.equals("update")) {
            return packageFile(op);
        }
        if (op.equals("RequestAuth")) {
            String uuid = newSession(null);
            Reply reply = value("authInfo", new JSONObject().put("uuid", uuid).put("expire", "1200"));
            reply.cookie = "SID=" + uuid + "; path=/";
            return reply;
        }
        if (op.equals("AuthAndLogin")) {
            return authAndLogin(ex.getRequestHeaders().getFirst("Cookie"));
        }
        Sess sess = m_sessions.get(q.getOrDefault("uuid", ""));
        if (sess == null) throw new Status(408);
        switch (service) {
            case "Authenticate":
                return authenticate(sess, op, q, body, ex);
            case "Common":
                return common(op);
            case "Job":
                return job(op, q, body);
            case "JobFair":
                return jobFair(op, q);
            case "Info":
                return info(op, q);
            case "More":
                return more(op, body);
            case "MyJoobbe":
                if (sess.account == null) throw new Status(408);
                return personal(account(sess.account), op, q, body);
            default:
                throw new Status(404);
        }
    }

    // ---- replies ----

    private static Reply json(JSONObject data) throws JSONException {
        JSONObject envelope = new JSONObject();
        envelope.put("code", "0");
        envelope.put("info", "");
        envelope.put("data", data);
        Reply reply = new Reply();
        reply.body = envelope.toString().getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    private static Reply value(String name, JSONObject value) throws JSONException {
        return json(new JSONObject().put("name", name).put("value", value));
    }

    private static Reply opCode(String name, int code) throws JSONException {
        return value(name, new JSONObject().put("opCode", String.valueOf(code)));
    }

    private static Reply page(String name, JSONArray rows, Map<String, String> q) throws JSONException {
        return json(pageData(name, rows, q));
    }

    /** One page of the rows, as the reply's data: pageIndex counts from 1. */
    private static JSONObject pageData(String name, JSONArray rows, Map<String, String> q) throws JSONException {
        int index = Math.max(1, Integer.parseInt(q.getOrDefault("pageIndex", "1")));
        int size = Math.max(1, Integer.parseInt(q.getOrDefault("pageSize", String.valueOf(Math.max(1, rows.length())))));
        JSONArray slice = new JSONArray();
        for (int i = (index - 1) * size; i < Math.min(rows.length(), index * size); i++) {
            slice.put(rows.get(i));
        }
        JSONObject pageInfo = new JSONObject();
        pageInfo.put("index", String.valueOf(index));
        pageInfo.put("size", String.valueOf(size));
        pageInfo.put("count", String.valueOf((rows.length() + size - 1) / size));
        pageInfo.put("total", String.valueOf(rows.length()));
        return new JSONObject().put("name", name).put("pageInfo", pageInfo).put("value", slice);
    }

    private static JSONObject body(String body) throws JSONException {
        JSONObject o = new JSONObject(body);
        return o.getJSONObject(o.keys().next());
    }

    private static String date(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).toString();
    }

    private static String str(JSONObject o, String key) {
        return o.optString(key, "");
    }

    // ---- sessions and accounts ----

    /** A new session, signed in as the account or not at all; returns its uuid. */
    private String newSession(String account) {
        Sess sess = new Sess();
        sess.account = account;
        String uuid = UUID.randomUUID().toString().replace("-", "");
        m_sessions.put(uuid, sess);
        return uuid;
    }

    private Reply authAndLogin(String cookie) throws JSONException {
        Sess old = cookie == null ? null : m_sessions.get(cookie.replaceAll(".*SID=([0-9a-f]*).*", "$1"));
        String account = old == null ? null : old.account != null ? old.account : old.registered;
        if (account == null) account = data.getString("seedAccount");
        String uuid = newSession(account);
        login(account);
        return value("authAndLoginInfo", new JSONObject().put("opCode", "0").put("uuid", uuid).put("expire", "1200"));
    }

    private JSONObject account(String name) throws JSONException {
        return data.getJSONObject("accounts").getJSONObject(name);
    }

    private void login(String name) throws JSONException {
        JSONObject account = account(name);
        account.put("logins", account.optInt("logins") + 1);
    }

    private Reply authenticate(Sess sess, String op, Map<String, String> q, String body, HttpExchange ex) throws Exception {
        JSONObject accounts = data.getJSONObject("accounts");
        switch (op) {
            case "CheckVersion": {
                JSONObject version = data.getJSONObject("version");
                String latest = version.getString("latest");
                boolean newer = compareVersions(latest, q.getOrDefault("version", "")) > 0;
                String url = newer ? "http://" + ex.getRequestHeaders().getFirst("Host") + "/update/" + version.getString("package") : "";
                return value("versionInfo", new JSONObject().put("version", latest)
                        .put("action", newer ? version.getString("action") : "0").put("url", url));
            }
            case "Login":
                sess.account = sess.registered != null ? sess.registered : data.getString("seedAccount");
                login(sess.account);
                return opCode("accountInfo", 0);
            case "Logout":
                sess.account = null;
                return opCode("logout", 0);
            case "Register": {
                JSONObject info = body(body);
                String name = str(info, "userName");
                String email = str(info, "email");
                if (accounts.has(name)) return opCode("registrationInfo", 1);
                for (Iterator<String> it = accounts.keys(); it.hasNext(); ) {
                    if (accounts.getJSONObject(it.next()).getString("email").equalsIgnoreCase(email)) {
                        return opCode("registrationInfo", 2);
                    }
                }
                JSONObject account = new JSONObject().put("userName", name).put("email", email)
                        .put("password", str(info, "password")).put("score", 0).put("logins", 0);
                accounts.put(name, account);
                sess.registered = name;
                return opCode("registrationInfo", 0);
            }
            case "ChangePassword": {
                if (sess.account == null) throw new Status(408);
                JSONObject info = body(body);
                JSONObject account = account(sess.account);
                if (!account.getString("password").equals(str(info, "oldPassword"))) {
                    return opCode("passwordInfo", 1);
                }
                account.put("password", str(info, "newPassword"));
                return opCode("passwordInfo", 0);
            }
            default:
                throw new Status(404);
        }
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = number(i < x.length ? x[i] : "0") - number(i < y.length ? y[i] : "0");
            if (d != 0) return d;
        }
        return 0;
    }

    private static int number(String s) {
        String digits = s.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private Reply packageFile(String name) throws Exception {
        JSONObject version = data.getJSONObject("version");
        if (!name.equals(version.getString("package"))) throw new Status(404);
        // The package is a placeholder file of 4 KB named by the latest version.
        byte[] file = new byte[4096];
        byte[] text = ("package " + version.getString("latest")).getBytes(StandardCharsets.UTF_8);
        System.arraycopy(text, 0, file, 0, text.length);
        Reply reply = new Reply();
        reply.body = file;
        return reply;
    }

    // ---- common lists ----

    private Reply common(String op) throws Exception {
        JSONObject list = data.getJSONObject("common").optJSONObject(op);
        if (list == null) throw new Status(404);
        return value("areaList", list);
    }

    /** The entry with this id in a common list's tree, or null. */
    private JSONObject entry(String op, int id) throws JSONException {
        return find(data.getJSONObject("common").getJSONObject(op).getJSONArray("list"), id);
    }

    private static JSONObject find(JSONArray list, int id) throws JSONException {
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject e = list.getJSONObject(i);
            JSONObject hit = e.getInt("id") == id ? e : find(e.optJSONArray("child"), id);
            if (hit != null) return hit;
        }
        return null;
    }

    private String commonName(String op, int id) throws JSONException {
        JSONObject e = entry(op, id);
        return e == null ? "" : e.getString("name");
    }

    /** True when id is the entry chosen or one below it. */
    private boolean under(String op, int id, int chosen) throws JSONException {
        JSONObject e = entry(op, chosen);
        return chosen == id || (e != null && find(e.optJSONArray("child"), id) != null);
    }

    // ---- jobs and companies ----

    private JSONObject company(int id) throws Exception {
        JSONArray companies = data.getJSONArray("companies");
        int at = indexOf(companies, "id", id);
        if (at < 0) throw new Status(404);
        return companies.getJSONObject(at);
    }

    private JSONObject findJob(int id) throws JSONException {
        JSONArray jobs = data.getJSONArray("jobs");
        int at = indexOf(jobs, "jobId", id);
        return at < 0 ? null : jobs.getJSONObject(at);
    }

    private JSONObject jobJson(JSONObject j) throws Exception {
        JSONObject company = company(j.getInt("companyId"));
        JSONObject o = new JSONObject();
        o.put("jobId", String.valueOf(j.getInt("jobId")));
        o.put("jobName", j.getString("jobName"));
        o.put("status", String.valueOf(j.getInt("status")));
        o.put("companyId", String.valueOf(j.getInt("companyId")));
        o.put("endDate", j.getString("endDate"));
        o.put("nature", commonName("GetJobNatureInfo", j.getInt("natureId")));
        o.put("education", commonName("GetEducationInfo", j.getInt("educationId")));
        o.put("salary", commonName("GetSalaryInfo", j.getInt("salaryId")));
        o.put("age", j.getString("age"));
        o.put("experience", commonName("GetExperienceInfo", j.getInt("experienceId")));
        o.put("count", j.getString("count"));
        o.put("description", j.getString("description"));
        o.put("sex", j.getString("sex"));
        o.put("companyName", company.getString("name"));
        o.put("area", commonName("GetAreaInfo", j.getInt("areaId")));
        o.put("publishDate", date(j.getInt("daysAgo")));
        o.put("contact", company.getJSONObject("contact"));
        return o;
    }

    private boolean matches(JSONObject job, JSONObject cond) throws Exception {
        String keyword = str(cond, "keyword").trim().toLowerCase();
        String company = company(job.getInt("companyId")).getString("name");
        int type = cond.optInt("keywordType", 0);
        String text = type == 1 ? job.getString("jobName") : type == 2 ? company
                : job.getString("jobName") + " " + company + " " + job.getString("description");
        if (!text.toLowerCase().contains(keyword)) return false;
        int area = cond.optInt("area", -1);
        if (area > 0 && !under("GetAreaInfo", job.getInt("areaId"), area)) return false;
        int category = cond.optInt("jobCategory", 0);
        if (category > 0 && !under("GetJobCategoryInfo", job.getInt("categoryId"), category)) return false;
        int date = cond.optInt("date", 0);
        if (date > 0 && job.getInt("daysAgo") > data.getJSONObject("publishDateDays").optInt(String.valueOf(date), Integer.MAX_VALUE)) {
            return false;
        }
        String[][] exact = {{"nature", "natureId"}, {"experience", "experienceId"}, {"education", "educationId"}, {"salary", "salaryId"}};
        for (String[] k : exact) {
            int chosen = cond.optInt(k[0], 0);
            if (chosen > 0 && job.getInt(k[1]) != chosen) return false;
        }
        return true;
    }

    private Reply job(String op, Map<String, String> q, String body) throws Exception {
        JSONArray jobs = data.getJSONArray("jobs");
        JSONArray rows = new JSONArray();
        switch (op) {
            case "GetJobList": {
                JSONObject cond = body(body);
                for (int i = 0; i < jobs.length(); i++) {
                    if (matches(jobs.getJSONObject(i), cond)) rows.put(jobJson(jobs.getJSONObject(i)));
                }
                return page("jobInfo", rows, q);
            }
            case "GetJobDetail": {
                JSONObject job = findJob(Integer.parseInt(q.getOrDefault("id", "-1")));
                if (job == null) throw new Status(404);
                return value("jobInfo", jobJson(job));
            }
            case "GetCompanyDetail": {
                JSONObject c = company(Integer.parseInt(q.getOrDefault("id", "-1")));
                JSONObject o = new JSONObject();
                o.put("id", String.valueOf(c.getInt("id")));
                o.put("name", c.getString("name"));
                o.put("category", commonName("GetIndustryCategoryInfo", c.getInt("categoryId")));
                o.put("nature", commonName("GetCompanyNatureInfo", c.getInt("natureId")));
                for (String k : new String[] {"establishDate", "registeredFund", "employees", "description"}) {
                    o.put(k, c.getString(k));
                }
                o.put("contact", c.getJSONObject("contact"));
                return value("companyInfo", o);
            }
            case "GetAllJobs": {
                int id = Integer.parseInt(q.getOrDefault("id", "-1"));
                for (int i = 0; i < jobs.length(); i++) {
                    if (jobs.getJSONObject(i).getInt("companyId") == id) rows.put(jobJson(jobs.getJSONObject(i)));
                }
                return page("jobInfo", rows, q);
            }
            default:
                throw new Status(404);
        }
    }

    // ---- job fairs, news, feedback ----

    private JSONObject fairJson(JSONObject f) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("id", String.valueOf(f.getInt("id")));
        o.put("name", f.getString("name"));
        o.put("area", commonName("GetAreaInfo", f.getInt("areaId")));
        for (String k : new String[] {"address", "date", "companyNum", "jobNum", "route", "description"}) {
            o.put(k, f.getString(k));
        }
        return o;
    }

    private Reply jobFair(String op, Map<String, String> q) throws Exception {
        JSONArray fairs = data.getJSONArray("fairs");
        JSONArray rows = new JSONArray();
        int area = Integer.parseInt(q.getOrDefault("areaId", "-1"));
        for (int i = 0; i < fairs.length(); i++) {
            JSONObject f = fairs.getJSONObject(i);
            if (op.equals("GetDetail") && String.valueOf(f.getInt("id")).equals(q.get("id"))) {
                return value("jobFairInfo", fairJson(f));
            }
            if (area <= 0 || under("GetAreaInfo", f.getInt("areaId"), area)) rows.put(fairJson(f));
        }
        if (op.equals("GetList")) return page("jobFairInfo", rows, q);
        throw new Status(404);
    }

    private static JSONObject newsClass(JSONObject c, JSONArray items) throws JSONException {
        return new JSONObject().put("classId", c.getString("classId")).put("className", c.getString("className")).put("classList", items);
    }

    private Reply info(String op, Map<String, String> q) throws Exception {
        JSONArray classes = data.getJSONArray("news");
        switch (op) {
            case "GetList": {
                // Every class shows up to four of its latest items.
                JSONArray rows = new JSONArray();
                for (int i = 0; i < classes.length(); i++) {
                    JSONArray items = classes.getJSONObject(i).getJSONArray("items");
                    JSONArray latest = new JSONArray();
                    for (int k = 0; k < Math.min(4, items.length()); k++) latest.put(items.get(k));
                    rows.put(newsClass(classes.getJSONObject(i), latest));
                }
                return page("infoClassList", rows, q);
            }
            case "GetClassList":
                for (int i = 0; i < classes.length(); i++) {
                    JSONObject c = classes.getJSONObject(i);
                    if (!c.getString("classId").equals(q.get("classId"))) continue;
                    JSONObject d = pageData("infoClassList", c.getJSONArray("items"), q);
                    d.put("value", new JSONArray().put(newsClass(c, d.getJSONArray("value"))));
                    return json(d);
                }
                throw new Status(404);
            case "GetDetail":
                for (int i = 0; i < classes.length(); i++) {
                    JSONArray items = classes.getJSONObject(i).getJSONArray("items");
                    for (int k = 0; k < items.length(); k++) {
                        if (items.getJSONObject(k).getString("id").equals(q.get("id"))) {
                            return value("infoDetail", items.getJSONObject(k));
                        }
                    }
                }
                throw new Status(404);
            default:
                throw new Status(404);
        }
    }

    private Reply more(String op, String body) throws Exception {
        if (!op.equals("FeedBack")) throw new Status(404);
        JSONObject info = body(body);
        if (!data.has("feedbacks")) data.put("feedbacks", new JSONArray());
        data.getJSONArray("feedbacks").put(new JSONObject().put("content", str(info, "content"))
                .put("contact", str(info, "contact")).put("date", date(0)));
        return opCode("feedBackInfo", 0);
    }

    // ---- personal centre ----

    private static JSONArray list(JSONObject o, String key) throws JSONException {
        if (!o.has(key)) o.put(key, new JSONArray());
        return o.getJSONArray(key);
    }

    private static int indexOf(JSONArray rows, String key, int id) throws JSONException {
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).optInt(key, -1) == id) return i;
        }
        return -1;
    }

    /** Removes the rows whose ids the body's one list names. */
    private static void removeListed(JSONArray rows, String body) throws JSONException {
        JSONObject o = new JSONObject(body);
        JSONArray gone = o.getJSONArray(o.keys().next());
        for (int i = 0; i < gone.length(); i++) {
            int at = indexOf(rows, "id", gone.getJSONObject(i).optInt("id", -1));
            if (at >= 0) rows.remove(at);
        }
    }

    private static int nextId(JSONArray rows, String key) throws JSONException {
        int max = 0;
        for (int i = 0; i < rows.length(); i++) max = Math.max(max, rows.getJSONObject(i).optInt(key));
        return max + 1;
    }

    /** A job row of a personal list: its job's fields and the row's date under dateKey. */
    private JSONObject jobRow(JSONObject row, String dateKey) throws Exception {
        JSONObject job = jobJson(findJob(row.getInt("jobId")));
        return new JSONObject().put("jobId", job.getString("jobId")).put("jobName", job.getString("jobName"))
                .put("companyId", job.getString("companyId")).put("companyName", job.getString("companyName"))
                .put("area", job.getString("area")).put(dateKey, row.has("date") ? row.getString("date") : date(row.getInt("daysAgo")))
                .put("content", str(row, "content"));
    }

    private JSONArray jobRows(JSONObject account, String key, String dateKey) throws Exception {
        JSONArray rows = new JSONArray();
        JSONArray stored = list(account, key);
        for (int i = stored.length() - 1; i >= 0; i--) rows.put(jobRow(stored.getJSONObject(i), dateKey));
        return rows;
    }

    private Reply personal(JSONObject account, String op, Map<String, String> q, String body) throws Exception {
        int id = Integer.parseInt(q.getOrDefault("id", "-1"));
        JSONObject resume = account.optJSONObject("resume");
        switch (op) {
            case "GetPersonalInfo":
                return value("personalInfo", new JSONObject()
                        .put("viewCount", String.valueOf(list(account, "browsing").length()))
                        .put("logedCount", String.valueOf(account.optInt("logins")))
                        .put("score", String.valueOf(account.optInt("score")))
                        .put("invitedCount", String.valueOf(list(account, "invitations").length()))
                        .put("appliedCount", String.valueOf(list(account, "applications").length()))
                        .put("collectedCount", String.valueOf(list(account, "favorites").length())));
            case "RefreshResume":
                if (resume == null) return opCode("refreshContentInfo", 1);
                resume.put("updated", date(0));
                return opCode("refreshContentInfo", 0);
            case "GetResumeBrowsingHistory": {
                JSONArray browsing = list(account, "browsing");
                JSONArray companies = new JSONArray();
                for (int i = 0; i < browsing.length(); i++) {
                    JSONObject b = browsing.getJSONObject(i);
                    companies.put(new JSONObject().put("companyId", String.valueOf(b.getInt("companyId")))
                            .put("companyName", company(b.getInt("companyId")).getString("name"))
                            .put("browsingDate", date(b.getInt("daysAgo"))));
                }
                return value("resumeBrowsingHistoryInfo", new JSONObject()
                        .put("browsingGeneralInfo", new JSONObject().put("count", String.valueOf(browsing.length())))
                        .put("companyList", companies));
            }
            case "ApplyJob":
            case "AddJobToFavorit": {
                boolean apply = op.equals("ApplyJob");
                JSONObject job = findJob(id);
                JSONArray rows = list(account, apply ? "applications" : "favorites");
                int code;
                if (job == null || job.getInt("status") != 1) code = apply ? 11 : 3;
                else if (apply && resume == null) code = 12;
                else if (indexOf(rows, "jobId", id) >= 0) code = apply ? 501 : 4;
                else {
                    rows.put(new JSONObject().put("jobId", id).put("date", date(0)));
                    code = apply ? 3 : 0;
                }
                return value(apply ? "applyJobInfo" : "addJobToFavoritInfo",
                        new JSONObject().put("jobId", String.valueOf(id)).put("opCode", String.valueOf(code)));
            }
            case "GetApplicationRecord":
                return page("applicationRecord", jobRows(account, "applications", "applicationDate"), q);
            case "GetFavorit":
                return page("favoritRecord", jobRows(account, "favorites", "addedDate"), q);
            case "GetInvitedRecord":
                return page("invitedRecord", jobRows(account, "invitations", "invitedDate"), q);
            case "GetMyLetter":
                return value("myLetterInfo", new JSONObject().put("content", str(account, "letter")));
            case "ModifyMyLetter":
                account.put("letter", str(body(body), "content"));
                return opCode("modifyMyyLetterInfo", 0);
            default:
                if (op.endsWith("JobSearcher")) return searcher(account, op, q, body);
                return resume(account, op, body);
        }
    }

    private static final String[] COND_KEYS = {"area", "jobCategory", "date", "nature", "experience", "education", "salary"};
    private static final String[] COND_LISTS = {"GetAreaInfo", "GetJobCategoryInfo", "GetPublishDateInfo", "GetJobNatureInfo",
            "GetExperienceInfo", "GetEducationInfo", "GetSalaryInfo"};

    /** A saved condition keeps its ids; the names come from the common lists. */
    private JSONObject condition(JSONObject c, int id) throws JSONException {
        JSONObject o = new JSONObject().put("id", String.valueOf(id)).put("name", str(c, "name"))
                .put("keyword", str(c, "keyword")).put("keywordType", String.valueOf(c.optInt("keywordType", 1)));
        for (int i = 0; i < COND_KEYS.length; i++) {
            int value = c.optInt(COND_KEYS[i], -1);
            o.put(COND_KEYS[i], String.valueOf(value));
            o.put(COND_KEYS[i] + "Name", commonName(COND_LISTS[i], value));
        }
        return o;
    }

    private Reply searcher(JSONObject account, String op, Map<String, String> q, String body) throws Exception {
        JSONArray rows = list(account, "searchers");
        switch (op) {
            case "GetJobSearcher":
                return page("conditions", rows, q);
            case "AddJobSearcher": {
                JSONObject c = body(body);
                for (int i = 0; i < rows.length(); i++) {
                    if (rows.getJSONObject(i).getString("name").equals(str(c, "name"))) return opCode("jobSearcherActionInfo", 1);
                }
                rows.put(condition(c, nextId(rows, "id")));
                return opCode("jobSearcherActionInfo", 0);
            }
            case "ModifyJobSearcher": {
                JSONObject c = body(body);
                int at = indexOf(rows, "id", c.optInt("id", -1));
                if (at < 0) return opCode("jobSearcherActionInfo", 2);
                rows.put(at, condition(c, c.getInt("id")));
                return opCode("jobSearcherActionInfo", 0);
            }
            case "DeleteJobSearcher":
                removeListed(rows, body);
                return opCode("jobSearcherActionInfo", 0);
            default:
                throw new Status(404);
        }
    }

    // ---- resume ----

    /** Section of the stored resume, its wire name, its defaults; lists have an empty default. */
    private static final String[][] SECTIONS = {
        {"base", "resumeBaseInfo", "{personalStateId:'0',personalStateName:'',name:'',sexId:'0',sexName:'',age:'0',mobilePhone:'',"
            + "email:'',currentResidenceId:'0',currentResidenceName:'',nativePlaceId:'0',nativePlaceName:'',birthday:'',nationId:'0',"
            + "nationName:'',politicsStatusId:'0',politicsStatusName:'',martialStatusId:'0',martialStatusName:'',height:'0',"
            + "contactAddress:'',zipCode:'',interests:''}"},
        {"target", "resumeJobTargetInfo", "{jobTypeId:'0',jobTypeName:'',industryCategoryTypeId:'0',industryCategoryTypeName:'',"
            + "operatingPostTypeId:'0',operatingPostTypeName:'',jobName:'',jobAreaId:'0',jobAreaName:'',salaryTypeId:'0',"
            + "salaryTypeName:'',registrationTimeTypeId:'0',registrationTimeTypeName:'',developmentDirection:'',requirement:''}"},
        {"educations", "resumeEducationInfo", null},
        {"experiences", "resumeExperienceInfo", null},
        {"skill", "resumeSkillInfo", "{name:'',description:''}"},
        {"language", "resumeLanguageLevelInfo", "{puTongHuaLevelId:'0',puTongHuaLevelName:'',yueYuLevelId:'0',yueYuLevelName:'',"
            + "isEnglishMajor:'0',englishLevel:'',spokenEnglishLevelId:'0',spokenEnglishLevelName:'',other:''}"},
        {"self", "resumeSelfDescriptionInfo", "{selfEvaluation:''}"},
        {"awards", "resumeAwardCertificateInfo", null},
    };

    /** Id key, name key and the common list that names it. */
    private static final String[][] NAMES = {
        {"personalStateId", "personalStateName", "GetPersonalStatusInfo"}, {"sexId", "sexName", "GetSexInfo"},
        {"currentResidenceId", "currentResidenceName", "GetAreaInfo"}, {"nativePlaceId", "nativePlaceName", "GetAreaInfo"},
        {"nationId", "nationName", "GetNationInfo"}, {"politicsStatusId", "politicsStatusName", "GetPoliticsStatusInfo"},
        {"martialStatusId", "martialStatusName", "GetMaritalStatusInfo"}, {"jobTypeId", "jobTypeName", "GetJobNatureInfo"},
        {"industryCategoryTypeId", "industryCategoryTypeName", "GetIndustryCategoryInfo"},
        {"operatingPostTypeId", "operatingPostTypeName", "GetJobCategoryInfo"}, {"jobAreaId", "jobAreaName", "GetAreaInfo"},
        {"salaryTypeId", "salaryTypeName", "GetSalaryInfo"},
        {"registrationTimeTypeId", "registrationTimeTypeName", "GetRegistrationTimeInfo"},
        {"degreeTypeId", "degreeTypeName", "GetEducationInfo"}, {"companyNatureId", "companyNatureName", "GetCompanyNatureInfo"},
        {"puTongHuaLevelId", "puTongHuaLevelName", "GetLanguageLevelInfo"}, {"yueYuLevelId", "yueYuLevelName", "GetLanguageLevelInfo"},
        {"spokenEnglishLevelId", "spokenEnglishLevelName", "GetLanguageLevelInfo"},
    };

    /** A section as sent: its defaults under the stored values, each chosen id named from its list. */
    private JSONObject named(JSONObject stored, String defaults) throws JSONException {
        JSONObject o = new JSONObject(defaults == null ? "{}" : defaults);
        for (Iterator<String> it = stored.keys(); it.hasNext(); ) {
            String k = it.next();
            o.put(k, stored.get(k));
        }
        for (String[] n : NAMES) {
            if (o.has(n[0])) {
                String name = commonName(n[2], o.optInt(n[0], -1));
                o.put(n[1], name.isEmpty() ? str(o, n[1]) : name);
            }
        }
        return o;
    }

    private Object section(JSONObject resume, String[] s) throws JSONException {
        Object stored = resume == null ? null : resume.opt(s[0]);
        if (s[2] != null) return named(stored == null ? new JSONObject() : (JSONObject) stored, s[2]);
        JSONArray rows = new JSONArray();
        for (int i = 0; stored != null && i < ((JSONArray) stored).length(); i++) {
            rows.put(named(((JSONArray) stored).getJSONObject(i), null));
        }
        return rows;
    }

    private Reply resume(JSONObject account, String op, String body) throws Exception {
        JSONObject resume = account.optJSONObject("resume");
        if (op.equals("GetResumeGeneralInfo")) {
            if (resume == null) return opCode("resumeGeneralInfo", 1);
            int filled = 0;
            for (String[] s : SECTIONS) {
                Object stored = resume.opt(s[0]);
                if (stored instanceof JSONObject || (stored instanceof JSONArray && ((JSONArray) stored).length() > 0)) filled++;
            }
            return value("resumeGeneralInfo", new JSONObject().put("opCode", "0").put("updatedDate", resume.getString("updated"))
                    .put("completion", String.valueOf(filled * 100 / SECTIONS.length)));
        }
        if (op.equals("GetResumeInfo")) {
            JSONObject all = new JSONObject();
            for (String[] s : SECTIONS) all.put(s[1] + (s[2] == null ? "s" : ""), section(resume, s));
            return value("resumeInfo", all);
        }
        for (String[] s : SECTIONS) {
            if (!op.endsWith(s[1].substring(0, 1).toUpperCase() + s[1].substring(1))) continue;
            String verb = op.substring(0, op.length() - s[1].length());
            Map<String, String> all = new HashMap<>();
            if (verb.equals("Get")) {
                Object section = section(resume, s);
                return s[2] != null ? value(s[1], (JSONObject) section) : page(s[1], (JSONArray) section, all);
            }
            if (resume == null) {
                resume = new JSONObject();
                account.put("resume", resume);
            }
            resume.put("updated", date(0));
            if (s[2] != null) {
                resume.put(s[0], body(body));
                return opCode("resumeActionInfo", 0);
            }
            JSONArray rows = list(resume, s[0]);
            if (verb.equals("Delete")) {
                removeListed(rows, body);
            } else {
                JSONObject row = body(body);
                int at = indexOf(rows, "id", row.optInt("id", -1));
                if (verb.equals("Add") || at < 0) {
                    rows.put(row.put("id", String.valueOf(nextId(rows, "id"))));
                } else {
                    rows.put(at, row);
                }
            }
            return opCode("resumeActionInfo", 0);
        }
        throw new Status(404);
    }
}
