/*
 * Stores address-book users in a local SQLite table named users and reads them back, on top of the
 * DatabaseHelper base that supplies the database handles. Writes take UserPojo objects and map
 * their getters to columns one by one. Reads either rebuild UserPojo lists, filtered by id,
 * surname, area, or Sangh plus religious sect, or return CastAreaTempModel pairs of a column value
 * and how many users share it. Every method re-fetches the shared db handle and overwrites the
 * static TAG before logging. Apart from the constructor, each method catches its own exceptions
 * and logs them, so a failure shows up as 0, an empty list or no change rather than as a thrown
 * error.
 */
package com.galmerel.addressbook.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galmerel.addressbook.model.CastAreaTempModel;
import com.galmerel.addressbook.model.UserPojo;

import java.util.ArrayList;

public class UserDBHelper extends DatabaseHelper{
    /**
     * Handle used by every method. The constructor opens it, and each method replaces it at its
     * start. The two remove methods take it from getReadableDatabase instead.
     */
    private SQLiteDatabase db = null;
    /**
     * Static and not final, so all instances share this one label and each call overwrites it
     * before logging. Some labels differ from their method names (getUserFromDB,
     * getUserListBySangh, removeUserTableRecords), so search logs by these strings.
     */
    public static String TAG = "";
    /**
     * Fixed log tag that every Log call in this class pairs with TAG.
     */
    public static final String MODULE = "UserDBHelper";
    Context mContext=null;
    /**
     * Opens the writable database eagerly. A failure to open therefore escapes from the
     * constructor, unlike the methods, which catch and log their errors.
     */
    public UserDBHelper(Context context) {
        super(context);
        mContext = context;
        db = this.getWritableDatabase();
    }

    /*
    * Add list of user in db
    * */

    public void addUserInDB(ArrayList<UserPojo> userList){
        // Set before anything can throw, so the catch below logs under this label.
        TAG = "addUserInDB";
        Log.d(MODULE, TAG);
        try{
            db = this.getWritableDatabase();
            // Inserts one row per list element with no transaction around the loop. If an element
            // throws partway, for example a null entry causing a NullPointerException, earlier
            // rows stay inserted and later ones are skipped. A null list throws on size() and only
            // gets logged.
            for(int a = 0; a<userList.size();a++){
                ContentValues values = new ContentValues();
                values.put("id", userList.get(a).getId());
                values.put("email", userList.get(a).getEmail());
                // pin is never taken from the user and is always stored as the empty string.
                // updateUser does the same, so an update also resets it.
                values.put("pin", "");
                values.put("name", userList.get(a).getName());
                values.put("fathername", userList.get(a).getFathername());
                values.put("surname", userList.get(a).getSurname());
                values.put("sex", userList.get(a).getSex());
                values.put("dob", userList.get(a).getDob());
                values.put("phone", userList.get(a).getPhone());
                values.put("phone2", userList.get(a).getPhone2());
                values.put("study", userList.get(a).getStudy());
                values.put("occupation", userList.get(a).getOccupation());
                values.put("OccupationDetail", userList.get(a).getOccupationDetail());
                values.put("address1", userList.get(a).getAddress1());
                values.put("address2", userList.get(a).getAddress2());
                values.put("pincode", userList.get(a).getPincode());
                values.put("area", userList.get(a).getArea());
                values.put("relation", userList.get(a).getRelation());
                values.put("native", userList.get(a).getNative());
                values.put("bloodgroup", userList.get(a).getBloodgroup());
                values.put("maritalstatus", userList.get(a).getMaritalstatus());
                values.put("city", userList.get(a).getCity());
                values.put("religiousSects", userList.get(a).getReligiousSects());
                values.put("Sangh", userList.get(a).getSangh());
                values.put("gotra", userList.get(a).getGotra());
                // The column is isPhonePublic but the getter is getIspublic. The readers map the
                // column back into the isPublic argument of UserPojo.
                values.put("isPhonePublic", userList.get(a).getIspublic());
                values.put("profilephoto", userList.get(a).getProfilephoto());
                values.put("isadmin", userList.get(a).getIsadmin());
                values.put("created_at", userList.get(a).getCreatedAt());
                values.put("updated_at", userList.get(a).getUpdatedAt());
                values.put("confirmed", userList.get(a).getConfirmed());
                // insert signals a rejected row by returning -1 rather than throwing, and that
                // result is ignored here. A row the table refuses is not logged, and the loop goes
                // on to the next user.
                db.insert("users", null, values);
            }
        }catch (Exception e) {
            // Catches only Exception. An Error such as OutOfMemoryError is not caught here, unlike
            // in the read methods.
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
    }

    /*
    * Add user in db
    * */

    public void addUser(UserPojo user){
        // Same column mapping as addUserInDB, applied to a single user, so a change to the schema
        // must be made in both places.
        TAG = "addUser";
        Log.d(MODULE, TAG);
        try{
            db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            // The id is written explicitly rather than generated, and it is the key that
            // updateUser and the remove methods match on.
            values.put("id", user.getId());
            values.put("email", user.getEmail());
            // As in addUserInDB, pin is always the empty string, whatever the user object holds.
            values.put("pin", "");
            values.put("name", user.getName());
            values.put("fathername", user.getFathername());
            values.put("surname", user.getSurname());
            values.put("sex", user.getSex());
            values.put("dob", user.getDob());
            values.put("phone", user.getPhone());
            values.put("phone2", user.getPhone2());
            values.put("study", user.getStudy());
            values.put("occupation", user.getOccupation());
            values.put("OccupationDetail", user.getOccupationDetail());
            values.put("address1", user.getAddress1());
            values.put("address2", user.getAddress2());
            values.put("pincode", user.getPincode());
            values.put("area", user.getArea());
            values.put("relation", user.getRelation());
            values.put("native", user.getNative());
            values.put("bloodgroup", user.getBloodgroup());
            values.put("maritalstatus", user.getMaritalstatus());
            values.put("city", user.getCity());
            values.put("religiousSects", user.getReligiousSects());
            values.put("Sangh", user.getSangh());
            values.put("gotra", user.getGotra());
            values.put("isPhonePublic", user.getIspublic());
            values.put("profilephoto", user.getProfilephoto());
            values.put("isadmin", user.getIsadmin());
            values.put("created_at", user.getCreatedAt());
            values.put("updated_at", user.getUpdatedAt());
            values.put("confirmed", user.getConfirmed());
            // The -1 failure result of insert is ignored, so a rejected row leaves the table as it
            // was and no log line is written.
            db.insert("users", null, values);
        }catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
    }

    /*
    * UPDATE User in db
    * */

    public void updateUser(UserPojo user){
        // Rewrites every column except id for the row whose id equals user.getId(). If no row
        // has that id, nothing is updated and nothing is inserted.
        TAG = "updateUser";
        Log.d(MODULE, TAG);
        try{

            // id is left out of the values, so the matched row keeps its id and only the other
            // columns change.
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("email", user.getEmail());
            // pin is reset to the empty string on every update, discarding any value the row held.
            values.put("pin", "");
            values.put("name", user.getName());
            values.put("fathername", user.getFathername());
            values.put("surname", user.getSurname());
            values.put("sex", user.getSex());
            values.put("dob", user.getDob());
            values.put("phone", user.getPhone());
            values.put("phone2", user.getPhone2());
            values.put("study", user.getStudy());
            values.put("occupation", user.getOccupation());
            values.put("OccupationDetail", user.getOccupationDetail());
            values.put("address1", user.getAddress1());
            values.put("address2", user.getAddress2());
            values.put("pincode", user.getPincode());
            values.put("area", user.getArea());
            values.put("relation", user.getRelation());
            values.put("native", user.getNative());
            values.put("bloodgroup", user.getBloodgroup());
            values.put("maritalstatus", user.getMaritalstatus());
            values.put("city", user.getCity());
            values.put("religiousSects", user.getReligiousSects());
            values.put("Sangh", user.getSangh());
            values.put("gotra", user.getGotra());
            values.put("isPhonePublic", user.getIspublic());
            values.put("profilephoto", user.getProfilephoto());
            values.put("isadmin", user.getIsadmin());
            // created_at is overwritten with whatever the object carries. A caller that builds a
            // fresh UserPojo without it replaces the stored creation time.
            values.put("created_at", user.getCreatedAt());
            values.put("updated_at", user.getUpdatedAt());
            values.put("confirmed", user.getConfirmed());

            // The id is bound as a parameter instead of being concatenated into SQL. If getId
            // returns a null reference, String.valueOf yields the text null, which only matches a
            // row stored with that text.
            db.update("users", values, "id=?", new String[]{String.valueOf(user.getId())});
        }catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
    }

    /*
    * return user count from db
    * * */

    public int getUserCountFromDB(){
        // Counts all rows in users.
        TAG = "getUserCountFromDB";
        Log.d(MODULE, TAG + " called.");
        int count = 0;
        try {
            // Fetches whole rows just to count them, so the work grows with the table size and the
            // number of columns.
            String selectQuery = "SELECT * FROM users";
            Log.v(MODULE, TAG + " selectQuery " + selectQuery);

            db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            // The check only keeps count at its initial 0 for an empty table; getCount would give
            // the same 0.
            if(cursor.getCount() > 0){
                count = cursor.getCount();
            }
            cursor.close();
        }catch(OutOfMemoryError e){
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
        // An empty table and a failed query both return 0, so callers cannot tell them apart.
        return count;
    }

    /*
    * get users list as arraylist from local db
    * * */

    public ArrayList<UserPojo> getUserListFromDB(){
        // Reads every row of users into UserPojo objects, in the order SQLite returns them, since
        // there is no ORDER BY.
        TAG = "getUserListFromDB";
        Log.d(MODULE, TAG + " called.");
        ArrayList<UserPojo> user_list = new ArrayList<>();
        try {
            String selectQuery = "SELECT * FROM users";
            Log.v(MODULE, TAG + " selectQuery " + selectQuery);

            db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            // Guards against an empty result. The do-while then reads the current row before
            // moveToNext, so the first row is included and the loop ends after the last.
            if(cursor.getCount() > 0){
                if (cursor.moveToFirst()) {
                    do{
                        // Column indexes are looked up by name on every row. A missing column
                        // gives index -1, getString then throws on the first row, and the catch
                        // leaves the list empty.
                        String id = cursor.getString(cursor.getColumnIndex("id"));
                        String email = cursor.getString(cursor.getColumnIndex("email"));
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        String fathername = cursor.getString(cursor.getColumnIndex("fathername"));
                        String surname = cursor.getString(cursor.getColumnIndex("surname"));
                        String sex = cursor.getString(cursor.getColumnIndex("sex"));
                        String dob = cursor.getString(cursor.getColumnIndex("dob"));
                        String phone = cursor.getString(cursor.getColumnIndex("phone"));
                        String phone2 = cursor.getString(cursor.getColumnIndex("phone2"));
                        String study = cursor.getString(cursor.getColumnIndex("study"));
                        String occupation = cursor.getString(cursor.getColumnIndex("occupation"));
                        String occupationDetail = cursor.getString(cursor.getColumnIndex("OccupationDetail"));
                        String address1 = cursor.getString(cursor.getColumnIndex("address1"));
                        String address2 = cursor.getString(cursor.getColumnIndex("address2"));
                        String pincode = cursor.getString(cursor.getColumnIndex("pincode"));
                        String area = cursor.getString(cursor.getColumnIndex("area"));
                        String relation = cursor.getString(cursor.getColumnIndex("relation"));
                        // native is a Java keyword, so the value is held as nativePlace.
                        String nativePlace = cursor.getString(cursor.getColumnIndex("native"));
                        String bloodgroup = cursor.getString(cursor.getColumnIndex("bloodgroup"));
                        String maritalstatus = cursor.getString(cursor.getColumnIndex("maritalstatus"));
                        String city = cursor.getString(cursor.getColumnIndex("city"));
                        String religiousSects = cursor.getString(cursor.getColumnIndex("religiousSects"));
                        String sangh = cursor.getString(cursor.getColumnIndex("Sangh"));
                        String gotra = cursor.getString(cursor.getColumnIndex("gotra"));
                        String isPublic = cursor.getString(cursor.getColumnIndex("isPhonePublic"));
                        String profilePhoto = cursor.getString(cursor.getColumnIndex("profilephoto"));
                        String isAdmin = cursor.getString(cursor.getColumnIndex("isadmin"));
                        String createdAt = cursor.getString(cursor.getColumnIndex("created_at"));
                        String updatedAt = cursor.getString(cursor.getColumnIndex("updated_at"));
                        String confirmed = cursor.getString(cursor.getColumnIndex("confirmed"));

                        // The argument order differs from the read order. nativePlace follows
                        // area, and relation comes after confirmed, just before createdAt and
                        // updatedAt. Any edit must keep this order aligned with the UserPojo
                        // constructor.
                        UserPojo user = new UserPojo(
                                id,
                                email,
                                name,
                                fathername,
                                surname,
                                sex,
                                dob,
                                phone,
                                phone2,
                                study,
                                occupation,
                                occupationDetail,
                                address1,
                                address2,
                                pincode,
                                area,
                                nativePlace,
                                bloodgroup,
                                maritalstatus,
                                city,
                                religiousSects,
                                sangh,
                                gotra,
                                isPublic,
                                profilePhoto,
                                isAdmin,
                                confirmed,
                                relation,
                                createdAt,
                                updatedAt
                        );
                        // Added only after a full row is read, so an exception mid-row never
                        // leaves a half-built user in the list.
                        user_list.add(user);
                    }while (cursor.moveToNext());
                }
            }
            cursor.close();
        }catch(OutOfMemoryError e){
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
        // Rows added before an exception stay in the list, so a failure can return a partial
        // result instead of an empty one.
        return user_list;
    }

    /**
     * Overload that counts only the rows whose id matches, which gives 0 or more.
     * removeTableRecord uses it as an existence check before deleting.
     */
    public int getUserCountFromDB(String id){
        TAG = "getUserFromDB";
        Log.d(MODULE, TAG + " called.");
        int count = 0;
        try {
            String selectQuery = "SELECT * FROM users WHERE id=?";
            Log.v(MODULE, TAG + " selectQuery " + selectQuery);
            db = this.getWritableDatabase();
            // A null id reaches String.valueOf(Object), which returns the text null. The query
            // then looks for that literal rather than for NULL ids.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
            if(cursor.getCount() > 0){
                // With duplicate ids the result can exceed 1. For example, two rows with id 7 give
                // 2.
                count = cursor.getCount();
            }
            cursor.close();
        }catch(OutOfMemoryError e){
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
        return count;
    }


    /*
    * get caste list as arraylist from local db
    * * */
    public ArrayList<CastAreaTempModel> getCastListFromDb(){
        // Groups users by surname and pairs each distinct surname with its count. There is no
        // ORDER BY, so callers should not rely on the order of the list.
        TAG = "getCastListFromDb";
        Log.d(MODULE, TAG + " called.");
        ArrayList<CastAreaTempModel> surNameArrayList = new ArrayList<>();
        try {
            // count(surname) skips NULLs, so rows without a surname form one group with count 0.
            // For example, surnames X, X, Y, NULL give (X,2), (Y,1), (NULL,0).
            String selectQuery = "SELECT surname,count(surname) FROM users group by surname";
            Log.v(MODULE, TAG + " selectQuery " + selectQuery);
            db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if(cursor.getCount() > 0){
                if (cursor.moveToFirst()) {
                    do {
                        String surname = cursor.getString(cursor.getColumnIndex("surname"));
                        // The count column is read by position 1, because its name is the
                        // expression count(surname) rather than a plain column name.
                        int count = cursor.getInt(1);
                        CastAreaTempModel castAreaTempModel = new CastAreaTempModel(surname,count);
                        surNameArrayList.add(castAreaTempModel);
                    }while (cursor.moveToNext());
                }
            }
            cursor.close();
        }catch(OutOfMemoryError error){
            Log.e(MODULE, TAG + ", Exception Occurs " + error);
        }catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
        return surNameArrayList;
    }


    /*
    * get users list as arraylist from local db according to surname
    * * */

    public ArrayList<UserPojo> getUserListByCast(String castName){
        // Returns full users whose surname equals castName exactly. Under SQLite's default
        // comparison this is case-sensitive, so X and x are different groups.
        TAG = "getUserListByCast";
        Log.d(MODULE, TAG + " called.");
        ArrayList<UserPojo> user_list = new ArrayList<>();
        try {
            String selectQuery = "SELECT * FROM users WHERE surname=?";
            Log.v(MODULE, TAG + " selectQuery " + selectQuery);
            db = this.getWritableDatabase();
            // A null castName becomes the text null here, so it matches no row whose surname is
            // NULL.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(castName)});
            if(cursor.getCount() > 0){
                if (cursor.moveToFirst()) {
                    do{
                        String id = cursor.getString(cursor.getColumnIndex("id"));
                        String email = cursor.getString(cursor.getColumnIndex("email"));
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        String fathername = cursor.getString(cursor.getColumnIndex("fathername"));
                        String surname = cursor.getString(cursor.getColumnIndex("surname"));
                        String sex = cursor.getString(cursor.getColumnIndex("sex"));
                        String dob = cursor.getString(cursor.getColumnIndex("dob"));
                        String phone = cursor.getString(cursor.getColumnIndex("phone"));
                        String phone2 = cursor.getString(cursor.getColumnIndex("phone2"));
                        String study = cursor.getString(cursor.getColumnIndex("study"));
                        String occupation = cursor.getString(cursor.getColumnIndex("occupation"));
                        String occupationDetail = cursor.getString(cursor.getColumnIndex("OccupationDetail"));
                        String address1 = cursor.getString(cursor.getColumnIndex("address1"));
                        String address2 = cursor.getString(cursor.getColumnIndex("address2"));
                        String pincode = cursor.getString(cursor.getColumnIndex("pincode"));
                        String area = cursor.getString(cursor.getColumnIndex("area"));
                        String relation = cursor.getString(cursor.getColumnIndex("relation"));
                        String nativePlace = cursor.getString(cursor.getColumnIndex("native"));
                        String bloodgroup = cursor.getString(cursor.getColumnIndex("bloodgroup"));
                        String maritalstatus = cursor.getString(cursor.getColumnIndex("maritalstatus"));
                        String city = cursor.getString(cursor.getColumnIndex("city"));
                        String religiousSects = cursor.getString(cursor.getColumnIndex("religiousSects"));
                        String sangh = cursor.getString(cursor.getColumnIndex("Sangh"));
                        String gotra = cursor.getString(cursor.getColumnIndex("gotra"));
                        String isPublic = cursor.getString(cursor.getColumnIndex("isPhonePublic"));
                        String profilePhoto = cursor.getString(cursor.getColumnIndex("profilephoto"));
                        String isAdmin = cursor.getString(cursor.getColumnIndex("isadmin"));
                        String createdAt = cursor.getString(cursor.getColumnIndex("created_at"));
                        String updatedAt = cursor.getString(cursor.getColumnIndex("updated_at"));
                        String confirmed = cursor.getString(cursor.getColumnIndex("confirmed"));
                        UserPojo user = new UserPojo(
                                id,
                                email,
                                name,
                                fathername,
                                surname,
                                sex,
                                dob,
                                phone,
                                phone2,
                                study,
                                occupation,
                                occupationDetail,
                                address1,
                                address2,
                                pincode,
                                area,
                                nativePlace,
                                bloodgroup,
                                maritalstatus,
                                city,
                                religiousSects,
                                sangh,
                                gotra,
                                isPublic,
                                profilePhoto,
                                isAdmin,
                                confirmed,
                                relation,
                                createdAt,
                                updatedAt
                        );
                        // Each matching row becomes one UserPojo, built with the same argument
                        // order as in getUserListFromDB.
                        user_list.add(user);
                    }while (cursor.moveToNext());
                }
            }
            cursor.close();
        }catch(OutOfMemoryError e){
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
        // Empty when nothing matches or when the query fails. The two cases are not distinguished.
        return user_list;
    }



    /*
    * get area list as arraylist from local db
    * * */
    public ArrayList<CastAreaTempModel> getAreaListFromDb(){
        // Same grouping as getCastListFromDb, but by area. Each distinct area is paired with how
        // many users have it.
        TAG = "getAreaListFromDb";
        Log.d(MODULE, TAG + " called.");
        ArrayList<CastAreaTempModel> areaList = new ArrayList<>();
        try {
            // Rows with a NULL area form one group whose count(area) is 0. For example, areas P,
            // P, NULL give (P,2) and (NULL,0).
            String selectQuery = "SELECT area,count(area) FROM users group by area";
            Log.v(MODULE, TAG + " selectQuery " + selectQuery);
            db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if(cursor.getCount() > 0){
                if (cursor.moveToFirst()) {
                    do {
                        String area = cursor.getString(cursor.getColumnIndex("area"));
                        // Read by position, as in getCastListFromDb, because the column is named
                        // after the expression.
                        int count = cursor.getInt(1);
                        CastAreaTempModel castAreaTempModel = new CastAreaTempModel(area,count);
                        areaList.add(castAreaTempModel);
                    }while (cursor.moveToNext());
                }
            }
            cursor.close();
        }catch(OutOfMemoryError error){
            Log.e(MODULE, TAG + ", Exception Occurs " + error);
        }catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
        return areaList;
    }

    /*
    * get users list as arraylist from local db according to Area
    * * */

    public ArrayList<UserPojo> getUserListByArea(String area){
        // Returns full users whose area equals the given text exactly.
        TAG = "getUserListByArea";
        Log.d(MODULE, TAG + " called.");
        ArrayList<UserPojo> user_list = new ArrayList<>();
        try {
            String selectQuery = "SELECT * FROM users WHERE area=?";
            Log.v(MODULE, TAG + " selectQuery " + selectQuery);
            db = this.getWritableDatabase();
            // A null area is bound as the text null, not as SQL NULL.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(area)});
            if(cursor.getCount() > 0){
                if (cursor.moveToFirst()) {
                    do{
                        String id = cursor.getString(cursor.getColumnIndex("id"));
                        String email = cursor.getString(cursor.getColumnIndex("email"));
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        String fathername = cursor.getString(cursor.getColumnIndex("fathername"));
                        String surname = cursor.getString(cursor.getColumnIndex("surname"));
                        String sex = cursor.getString(cursor.getColumnIndex("sex"));
                        String dob = cursor.getString(cursor.getColumnIndex("dob"));
                        String phone = cursor.getString(cursor.getColumnIndex("phone"));
                        String phone2 = cursor.getString(cursor.getColumnIndex("phone2"));
                        String study = cursor.getString(cursor.getColumnIndex("study"));
                        String occupation = cursor.getString(cursor.getColumnIndex("occupation"));
                        String occupationDetail = cursor.getString(cursor.getColumnIndex("OccupationDetail"));
                        String address1 = cursor.getString(cursor.getColumnIndex("address1"));
                        String address2 = cursor.getString(cursor.getColumnIndex("address2"));
                        String pincode = cursor.getString(cursor.getColumnIndex("pincode"));
                        // Named areaName so it does not shadow the area parameter used in the
                        // query.
                        String areaName = cursor.getString(cursor.getColumnIndex("area"));
                        String relation = cursor.getString(cursor.getColumnIndex("relation"));
                        String nativePlace = cursor.getString(cursor.getColumnIndex("native"));
                        String bloodgroup = cursor.getString(cursor.getColumnIndex("bloodgroup"));
                        String maritalstatus = cursor.getString(cursor.getColumnIndex("maritalstatus"));
                        String city = cursor.getString(cursor.getColumnIndex("city"));
                        String religiousSects = cursor.getString(cursor.getColumnIndex("religiousSects"));
                        String sangh = cursor.getString(cursor.getColumnIndex("Sangh"));
                        String gotra = cursor.getString(cursor.getColumnIndex("gotra"));
                        String isPublic = cursor.getString(cursor.getColumnIndex("isPhonePublic"));
                        String profilePhoto = cursor.getString(cursor.getColumnIndex("profilephoto"));
                        String isAdmin = cursor.getString(cursor.getColumnIndex("isadmin"));
                        String createdAt = cursor.getString(cursor.getColumnIndex("created_at"));
                        String updatedAt = cursor.getString(cursor.getColumnIndex("updated_at"));
                        String confirmed = cursor.getString(cursor.getColumnIndex("confirmed"));
                        UserPojo user = new UserPojo(
                                id,
                                email,
                                name,
                                fathername,
                                surname,
                                sex,
                                dob,
                                phone,
                                phone2,
                                study,
                                occupation,
                                occupationDetail,
                                address1,
                                address2,
                                pincode,
                                areaName,
                                nativePlace,
                                bloodgroup,
                                maritalstatus,
                                city,
                                religiousSects,
                                sangh,
                                gotra,
                                isPublic,
                                profilePhoto,
                                isAdmin,
                                confirmed,
                                relation,
                                createdAt,
                                updatedAt
                        );
                        user_list.add(user);
                    }while (cursor.moveToNext());
                }
            }
            cursor.close();
        }catch(OutOfMemoryError e){
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
        return user_list;
    }





    /*
    * get sangh list with user counts for a religious sect from local db
    * * */
    public ArrayList<CastAreaTempModel> getSanghListFromDb(String religiousSect){
        // Counts users per Sangh, but only among users whose religiousSects equals the argument.
        TAG = "getSanghListFromDb";
        Log.d(MODULE, TAG + " called.");
        ArrayList<CastAreaTempModel> sanghList = new ArrayList<>();
        try {
            // WHERE filters rows before GROUP BY. With sect S and rows (S,A), (S,A), (S,B), (T,A),
            // the result is (A,2) and (B,1); the T row is excluded.
            String selectQuery = "SELECT Sangh,count(Sangh) FROM users WHERE religiousSects =? group by Sangh";
            Log.v(MODULE, TAG + " selectQuery " + selectQuery);
            db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(religiousSect)});
            if(cursor.getCount() > 0){
                if (cursor.moveToFirst()) {
                    do {
                        String sangh = cursor.getString(cursor.getColumnIndex("Sangh"));
                        // Positional read again. A NULL Sangh within the sect forms a group
                        // counted as 0.
                        int count = cursor.getInt(1);
                        CastAreaTempModel castAreaTempModel = new CastAreaTempModel(sangh,count);
                        sanghList.add(castAreaTempModel);
                    }while (cursor.moveToNext());
                }
            }
            cursor.close();
        }catch(OutOfMemoryError error){
            Log.e(MODULE, TAG + ", Exception Occurs " + error);
        }catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
        return sanghList;
    }


    /*
    * get users list as arraylist from local db according to Sangh and religious sect
    * * */

    public ArrayList<UserPojo> getUserListBySangh_Sect(String sangh,String relision){
        // Both conditions must hold, so the result is the users of one Sangh inside one religious
        // sect. The label logged is getUserListBySangh.
        TAG = "getUserListBySangh";
        Log.d(MODULE, TAG + " called.");
        ArrayList<UserPojo> user_list = new ArrayList<>();
        try {
            String selectQuery = "SELECT * FROM users WHERE Sangh=? AND religiousSects=?";
            Log.v(MODULE, TAG + " selectQuery " + selectQuery);
            db = this.getWritableDatabase();
            // Parameters bind in order: the first ? takes sangh and the second takes relision.
            // Swapping them would filter each column by the other's value.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(sangh), String.valueOf(relision)});
            if(cursor.getCount() > 0){
                if (cursor.moveToFirst()) {
                    do{
                        String id = cursor.getString(cursor.getColumnIndex("id"));
                        String email = cursor.getString(cursor.getColumnIndex("email"));
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        String fathername = cursor.getString(cursor.getColumnIndex("fathername"));
                        String surname = cursor.getString(cursor.getColumnIndex("surname"));
                        String sex = cursor.getString(cursor.getColumnIndex("sex"));
                        String dob = cursor.getString(cursor.getColumnIndex("dob"));
                        String phone = cursor.getString(cursor.getColumnIndex("phone"));
                        String phone2 = cursor.getString(cursor.getColumnIndex("phone2"));
                        String study = cursor.getString(cursor.getColumnIndex("study"));
                        String occupation = cursor.getString(cursor.getColumnIndex("occupation"));
                        String occupationDetail = cursor.getString(cursor.getColumnIndex("OccupationDetail"));
                        String address1 = cursor.getString(cursor.getColumnIndex("address1"));
                        String address2 = cursor.getString(cursor.getColumnIndex("address2"));
                        String pincode = cursor.getString(cursor.getColumnIndex("pincode"));
                        String areaName = cursor.getString(cursor.getColumnIndex("area"));
                        String relation = cursor.getString(cursor.getColumnIndex("relation"));
                        String nativePlace = cursor.getString(cursor.getColumnIndex("native"));
                        String bloodgroup = cursor.getString(cursor.getColumnIndex("bloodgroup"));
                        String maritalstatus = cursor.getString(cursor.getColumnIndex("maritalstatus"));
                        String city = cursor.getString(cursor.getColumnIndex("city"));
                        String religiousSects = cursor.getString(cursor.getColumnIndex("religiousSects"));
                        // Named sanghName so it does not shadow the sangh parameter.
                        String sanghName = cursor.getString(cursor.getColumnIndex("Sangh"));
                        String gotra = cursor.getString(cursor.getColumnIndex("gotra"));
                        String isPublic = cursor.getString(cursor.getColumnIndex("isPhonePublic"));
                        String profilePhoto = cursor.getString(cursor.getColumnIndex("profilephoto"));
                        String isAdmin = cursor.getString(cursor.getColumnIndex("isadmin"));
                        String createdAt = cursor.getString(cursor.getColumnIndex("created_at"));
                        String updatedAt = cursor.getString(cursor.getColumnIndex("updated_at"));
                        String confirmed = cursor.getString(cursor.getColumnIndex("confirmed"));
                        UserPojo user = new UserPojo(
                                id,
                                email,
                                name,
                                fathername,
                                surname,
                                sex,
                                dob,
                                phone,
                                phone2,
                                study,
                                occupation,
                                occupationDetail,
                                address1,
                                address2,
                                pincode,
                                areaName,
                                nativePlace,
                                bloodgroup,
                                maritalstatus,
                                city,
                                religiousSects,
                                sanghName,
                                gotra,
                                isPublic,
                                profilePhoto,
                                isAdmin,
                                confirmed,
                                relation,
                                createdAt,
                                updatedAt
                        );
                        // Row-to-object mapping is identical to the other list readers, so a
                        // column change has to be applied to all four.
                        user_list.add(user);
                    }while (cursor.moveToNext());
                }
            }
            cursor.close();
        }catch(OutOfMemoryError e){
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
        return user_list;
    }




    /*
    *
    * remove single record from table
    * * */
    public void removeTableRecord(String id){
        // Deletes the users with a given id, but only after the count overload reports at least
        // one.
        TAG = "removeTableRecord";
        Log.d(MODULE, TAG+" called");
        try {
            db = this.getReadableDatabase();
            // getUserCountFromDB replaces db with the writable database and resets the shared TAG, so
            // an error logged after this line carries getUserFromDB. ""+id turns a null id into
            // "null".
            int count = getUserCountFromDB(""+id);
            // When no row matches, delete is skipped and the table is unchanged. The caller gets
            // no signal either way, since the method returns void.
            if(count > 0){
                // Removes every row with this id, so duplicate ids are all deleted in one call.
                db.delete("users","id=?",new String[]{String.valueOf(id)});
            }
        }catch(OutOfMemoryError e){
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
    }


    /*
    * remove all the records of table
    * * */

    public void removeTableRecords(){
        // Deletes every row of users. The table itself remains, so the add methods can be used
        // right after.
        TAG = "removeUserTableRecords";
        Log.d(MODULE, TAG+" called");
        try {
            db = this.getReadableDatabase();
            // A null where clause makes delete apply to all rows. The number it returns is not
            // used.
            db.delete("users",null,null);
        }catch(OutOfMemoryError e){
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
    }

}
