/*
 * Gathers the app's network calls, stored settings and small UI helpers as static methods. Each
 * network call starts its own thread and sends through open, which may redirect the request to the
 * host in the "addressbook.server" system property. The reply is parsed by readReply and handed to
 * a ServiceCallBack, on the main thread through deliver except in getJsonWithHTTPPostBackground.
 * Failures never reach the caller as exceptions; they are logged and reported as a null reply.
 * Settings live in one private SharedPreferences file, and the user and city are stored as JSON
 * strings read back through Gson.
 */
package com.galmerel.addressbook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.galmerel.addressbook.inteface.ServiceCallBack;
import com.galmerel.addressbook.model.CityVillage;
import com.galmerel.addressbook.model.FileRequestModel;
import com.galmerel.addressbook.model.JsonRequestModel;
import com.galmerel.addressbook.model.SignUpRes;
import com.galmerel.addressbook.utill.ImageUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Shared helpers: server calls, stored settings, dialogs, toasts, keyboard and image loading.
 */
public class AppUtill {

    /** Folder for pictures made while editing; CropActivity creates it. */
    public static final String TEMP_DIRECTORY = ImageUtil.TEMP_SD_PATH;

    /** Names the server that every request goes to, e.g. {@code http://127.0.0.1:8080}. */
    private static final String SERVER_PROPERTY = "addressbook.server";

    private static final String PREF_NAME = "AddressBookPref";
    private static final String KEY_USER = "UserDetails";
    private static final String KEY_CITY = "SelectedCity";
    private static final String KEY_STATE_NAME = "SelectedStateName";
    private static final String KEY_STATE_ID = "SelectedStateId";
    private static final String KEY_SEARCH_CITY_IDS = "SearchSelectedCityIds";
    private static final String KEY_SEARCH_CITY_NAMES = "SearchSelectedCityNames";
    private static final String KEY_LAST_UPDATED = "LastUpdatedDate";

    /**
     * Looked up on every call; MODE_PRIVATE keeps the file to this app.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    // ---------------------------------------------------------------- server calls

    /** POSTs {@code body} as JSON to {@code url}; the reply reaches {@code callBack} on the main thread. */
    public static void getJsonWithHTTPPost(Context context, final int code, final ServiceCallBack callBack,
                                           final String url, final JSONObject body) {
        // Each request gets its own unpooled thread and nothing cancels it, so the callback may
        // still run after the calling screen has closed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null if opening, sending, a non-2xx status or JSON parsing fails, and the
                // callback still runs with it.
                JSONObject reply = null;
                try {
                    HttpURLConnection connection = postJson(url, body);
                    reply = readReply(connection);
                } catch (Exception e) {
                    Log.e("AppUtill", "POST " + url + " failed", e);
                }
                // The code passed here is the caller's request code, not the HTTP status as in
                // sendMultipartData.
                deliver(callBack, code, reply);
            }
        }).start();
    }

    /** GETs {@code url}; the reply reaches {@code callBack} on the main thread. */
    public static void getJsonWithHTTPGET(Context context, final int code, final ServiceCallBack callBack,
                                          final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject reply = null;
                try {
                    HttpURLConnection connection = open(url);
                    // No body is written, so doOutput stays false and the request goes out as a
                    // plain GET.
                    connection.setRequestMethod("GET");
                    reply = readReply(connection);
                } catch (Exception e) {
                    Log.e("AppUtill", "GET " + url + " failed", e);
                }
                deliver(callBack, code, reply);
            }
        }).start();
    }

    /**
     * POSTs {@code body} as JSON to {@code url} from a worker thread that is not tied to any
     * screen; {@code callBack} runs on that thread with the HTTP status (0 without a reply).
     */
    public static void getJsonWithHTTPPostBackground(Context context, final ServiceCallBack callBack,
                                                     final String url, final JSONObject body) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays 0 when the connection fails before a status is read, so callers can tell
                // no reply from an HTTP error.
                int status = 0;
                JSONObject reply = null;
                try {
                    HttpURLConnection connection = postJson(url, body);
                    // Read before readReply, which reads the same cached status again and then
                    // disconnects. A non-2xx status therefore arrives with a null reply.
                    status = connection.getResponseCode();
                    reply = readReply(connection);
                } catch (Exception e) {
                    Log.e("AppUtill", "POST " + url + " failed", e);
                }
                // No Handler is used here: the callback runs on this worker thread, so it must not
                // touch views.
                if (callBack != null) {
                    callBack.serviceCallback(status, reply);
                }
            }
        }).start();
    }

    /**
     * POSTs the text fields and files as multipart/form-data; the reply reaches {@code callBack}
     * on the main thread with the HTTP status (0 without a reply).
     */
    public static void sendMultipartData(final ArrayList<JsonRequestModel> fields,
                                         final ArrayList<FileRequestModel> files,
                                         final String url, final ServiceCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                JSONObject reply = null;
                try {
                    // Each request gets a random boundary built from a UUID with its dashes
                    // removed, which makes a clash with field or file content unlikely.
                    String boundary = "----AddressBook" + UUID.randomUUID().toString().replace("-", "");
                    HttpURLConnection connection = open(url);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    OutputStream out = connection.getOutputStream();
                    if (fields != null) {
                        for (JsonRequestModel field : fields) {
                            // A null value is sent as an empty field, not as the text "null".
                            String value = field.getValue() == null ? "" : field.getValue();
                            out.write(("--" + boundary + "\r\n"
                                    + "Content-Disposition: form-data; name=\"" + field.getKey() + "\"\r\n\r\n"
                                    + value + "\r\n").getBytes("UTF-8"));
                        }
                    }
                    if (files != null) {
                        for (FileRequestModel part : files) {
                            File file = part.getFile();
                            // The MIME type is guessed from the file extension, so "photo.jpg"
                            // gives "image/jpeg". An unknown extension falls back to
                            // application/octet-stream.
                            String type = URLConnection.guessContentTypeFromName(file.getName());
                            out.write(("--" + boundary + "\r\n"
                                    + "Content-Disposition: form-data; name=\"" + part.getKey()
                                    + "\"; filename=\"" + file.getName() + "\"\r\n"
                                    + "Content-Type: " + (type == null ? "application/octet-stream" : type)
                                    + "\r\n\r\n").getBytes("UTF-8"));
                            // Copies the file in 8 KB chunks, so a large picture is never held in
                            // memory whole.
                            InputStream in = new FileInputStream(file);
                            byte[] buffer = new byte[8192];
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                out.write(buffer, 0, read);
                            }
                            in.close();
                            // The CRLF ends the file's bytes before the next boundary line.
                            out.write("\r\n".getBytes("UTF-8"));
                        }
                    }
                    // Under the multipart format, the boundary followed by "--" ends the body and
                    // must come after all parts.
                    out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
                    out.close();
                    // Calling getResponseCode sends the request and waits for the status line.
                    status = connection.getResponseCode();
                    reply = readReply(connection);
                } catch (Exception e) {
                    Log.e("AppUtill", "multipart POST " + url + " failed", e);
                }
                // Here the HTTP status, not a request code, becomes the callback's first argument.
                deliver(callBack, status, reply);
            }
        }).start();
    }

    /** Opens {@code url}, sent to the server named by {@code addressbook.server} when that is set. */
    private static HttpURLConnection open(String url) throws Exception {
        // Read on every request, so setting or clearing the property takes effect from the next
        // call on.
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && server.trim().length() > 0) {
            server = server.trim();
            while (server.endsWith("/")) {
                server = server.substring(0, server.length() - 1);
            }
            // getFile() is the path with its query.
            url = server + new URL(url).getFile();
        }
        return (HttpURLConnection) new URL(url).openConnection();
    }

    /** Opens {@code url} and POSTs {@code body} to it as JSON. */
    private static HttpURLConnection postJson(String url, JSONObject body) throws Exception {
        // The body is written and the stream closed here; the caller still has to read the
        // response code to finish the exchange.
        HttpURLConnection connection = open(url);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        OutputStream out = connection.getOutputStream();
        // A null body is sent as the empty object "{}".
        out.write((body == null ? "{}" : body.toString()).getBytes("UTF-8"));
        out.close();
        return connection;
    }

    /** The reply as JSON, or null when the status is not 2xx or the body is not a JSON object. */
    private static JSONObject readReply(HttpURLConnection connection) throws Exception {
        try {
            int status = connection.getResponseCode();
            // Any status outside 200–299, such as 404 or 500, is logged and gives null without the
            // body being read.
            if (status < 200 || status >= 300) {
                Log.e("AppUtill", "HTTP " + status + " from " + connection.getURL());
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            in.close();
            // A body that is not a JSON object throws JSONException, which reaches the caller's
            // catch and leaves its reply null.
            return new JSONObject(bytes.toString("UTF-8"));
        } finally {
            // Runs on every path, including the early null return and parse failures, so each
            // connection is released.
            connection.disconnect();
        }
    }

    /**
     * Posts to the main looper so screens can update views from the callback; with a null callback
     * the reply is dropped.
     */
    private static void deliver(final ServiceCallBack callBack, final int code, final JSONObject reply) {
        if (callBack == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.serviceCallback(code, reply);
            }
        });
    }

    // ---------------------------------------------------------------- stored settings

    public static void setUserDetailsPOJO(SignUpRes user, Context context) {
        // The whole SignUpRes is serialized with Gson, so getUserDetailsPOJO restores the same
        // field values.
        prefs(context).edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    /** The stored user, or null when nobody has signed in. */
    public static SignUpRes getUserDetailsPOJO(Context context) {
        String json = prefs(context).getString(KEY_USER, null);
        return json == null ? null : new Gson().fromJson(json, SignUpRes.class);
    }

    public static void setUserSelectedCity(Context context, String name, String id) {
        try {
            // Stored as a JSON object with "id" and "name" so that Gson can read it back as a
            // CityVillage. If building the object fails, the previously saved city stays.
            JSONObject city = new JSONObject();
            city.put("id", id);
            city.put("name", name);
            prefs(context).edit().putString(KEY_CITY, city.toString()).apply();
        } catch (Exception e) {
            Log.e("AppUtill", "city not saved", e);
        }
    }

    /** The saved home city, or null when none is saved. */
    public static CityVillage getUserSelectedCity(Context context) {
        String json = prefs(context).getString(KEY_CITY, null);
        return json == null ? null : new Gson().fromJson(json, CityVillage.class);
    }

    public static void setUserSelectedState(Context context, String name, String id) {
        // Name and id go in one edit, so they are written together.
        prefs(context).edit().putString(KEY_STATE_NAME, name).putString(KEY_STATE_ID, id).apply();
    }

    public static void setSearchSelectedCityIdList(Context context, String ids) {
        prefs(context).edit().putString(KEY_SEARCH_CITY_IDS, ids).apply();
    }

    /** Comma-separated ids of the cities picked for the matrimonial search; "" when none. */
    public static String getSearchSelectedCityIdList(Context context) {
        return prefs(context).getString(KEY_SEARCH_CITY_IDS, "");
    }

    public static void setSearchSelectedCityList(Context context, String names) {
        prefs(context).edit().putString(KEY_SEARCH_CITY_NAMES, names).apply();
    }

    /** Comma-separated names of the cities picked for the matrimonial search; "" when none. */
    public static String getSearchSelectedCityList(Context context) {
        return prefs(context).getString(KEY_SEARCH_CITY_NAMES, "");
    }

    public static void setLastUpdatedDate(Context context, String date) {
        prefs(context).edit().putString(KEY_LAST_UPDATED, date).apply();
    }

    /**
     * Keys here are chosen by the caller but share the file with the string keys above. Reading
     * one of those string keys through getPreferenceBoolean would throw ClassCastException.
     */
    public static void savePreference(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getPreferenceBoolean(String key, Context context) {
        // A key that was never saved reads as false.
        return prefs(context).getBoolean(key, false);
    }

    // ---------------------------------------------------------------- dialogs, toasts, keyboard

    public static void alertWithOk(Context context, String message) {
        // The OK button has no listener; it only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** A toast of {@code message}; {@code status} is the reply's "true"/"false" and does not change it. */
    public static void customToast(Context context, String message, String status) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void hideKeyboard(Activity activity) {
        // With no focused view, the decor view still supplies this window's token, so the keyboard
        // can still be hidden.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(view, activity);
    }

    public static void hideKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow needs only the window token, so any view attached to the window
        // will do.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline. "Connected"
        // means the active network is up, not that a server answers.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void printlog(String tag, String message) {
        Log.d(tag, message);
    }

    // ---------------------------------------------------------------- images

    /** The app's image loader, set up with the default configuration on first use. */
    public static ImageLoader getImageLoader(Context context) {
        // ImageLoader is a process-wide singleton. It is initialised once, with the application
        // context, so no activity is kept alive by it.
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return loader;
    }

    public static DisplayImageOptions getDisplayOptions(Context context) {
        // Builds a new options object on each call, caching in memory and on disk and applying
        // EXIF orientation so photos show upright.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    /** Options that show {@code placeholder} while loading, for an empty URL and on failure. */
    public static DisplayImageOptions getDisplayOptions(Context context, int placeholder) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }
}
