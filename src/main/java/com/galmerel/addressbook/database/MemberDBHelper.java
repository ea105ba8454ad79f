/*
 * Stores, changes, reads, counts and deletes member rows in the user_members table, where each row
 * is keyed by a user id together with a member id. The write methods copy each OtherMemberPojo
 * getter into its column, and the read method turns each cursor row back into an OtherMemberPojo.
 * Every method first puts its own label in the static TAG and reassigns the shared db field before
 * using it, so both fields hold whatever the most recent call left there. Errors are caught and
 * logged, never rethrown, so callers get an empty list, a zero count or a write that silently did
 * nothing. The delete-by-key methods call a count method first and delete only when it reports
 * matching rows.
 */
package com.galmerel.addressbook.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galmerel.addressbook.model.OtherMemberPojo;

import java.util.ArrayList;

public class MemberDBHelper extends DatabaseHelper {

    /**
     * Passed as the tag to every Log call, while TAG only prefixes the message text.
     */
    public static final String MODULE = "MemberDBHelper";

    /**
     * Get the logger tag
     **/
    public static String TAG = "";
    Context mContext;

    /**
     * Get the SQL LITE database instance
     **/
    private SQLiteDatabase db = null;

    /**
     * Create the instance of the member DB helper
     *
     * @param context - context of the class
     */
    public MemberDBHelper(Context context) {
        super(context);
        mContext = context;
        // Opened here outside any try block, so a failure to open the database propagates out of
        // the constructor instead of being logged like the errors in the other methods.
        db = this.getWritableDatabase();
    }

    /**
     * Add the member information into the DB related to particular user
     *
     * @param otherMemberList - list of member pojo objects
     */
    public void addMemberInDB(ArrayList<OtherMemberPojo> otherMemberList) {
        // TAG is static, so calls on different instances overwrite the same label.
        TAG = "addMemberInDB";
        Log.d(MODULE, TAG);
        try {
            // Every method fetches the database handle again rather than relying on the one opened
            // in the constructor.
            db = this.getWritableDatabase();
            // Rows are inserted one at a time with no transaction, so an exception partway through
            // leaves the earlier rows in the table. An empty list inserts nothing, and a null list
            // throws inside the try and is only logged.
            for (int i = 0; i < otherMemberList.size(); i++) {
                ContentValues values = new ContentValues();
                // The id and userid pair is the key that updateMember and the delete methods match
                // on, so both must be set for those methods to find this row later.
                values.put("id", otherMemberList.get(i).getId());
                values.put("userid", otherMemberList.get(i).getUserid());
                values.put("name", otherMemberList.get(i).getName());
                values.put("fathername", otherMemberList.get(i).getFathername());
                values.put("surname", otherMemberList.get(i).getSurname());
                values.put("phone", otherMemberList.get(i).getPhoneno());
                values.put("dob", otherMemberList.get(i).getDob());
                values.put("study", otherMemberList.get(i).getStudy());
                values.put("occupation", otherMemberList.get(i).getOccupation());
                values.put("relation", otherMemberList.get(i).getRelation());
                values.put("maritalstatus", otherMemberList.get(i).getMaritalstatus());
                values.put("bloodgroup", otherMemberList.get(i).getBloodgroup());
                // The column is named isPhonePublic, while the getter is getIspublic.
                values.put("isPhonePublic", otherMemberList.get(i).getIspublic());
                values.put("created_at", otherMemberList.get(i).getCreatedAt());
                values.put("updated_at", otherMemberList.get(i).getUpdatedAt());
                values.put("confirmed", otherMemberList.get(i).getConfirmed());
                values.put("religiousSects", otherMemberList.get(i).getReligiousSects());
                // Inserting Row
                db.insert("user_members", null, values);
            }
        } catch (Exception e) {
            // The exception is logged and dropped, so the caller cannot tell how many rows were
            // stored.
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
    }

    /**
     * Add the member information into the DB related to particular user
     *
     * @param otherMemberPojo - member pojo object
     */
    public void addMember(OtherMemberPojo otherMemberPojo) {
        TAG = "addMember";
        Log.d(MODULE, TAG);
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            // No check is made for an existing row with the same userid and id. Whether a
            // duplicate is rejected depends on the table schema.
            values.put("id", otherMemberPojo.getId());
            values.put("userid", otherMemberPojo.getUserid());
            values.put("name", otherMemberPojo.getName());
            values.put("fathername", otherMemberPojo.getFathername());
            values.put("surname", otherMemberPojo.getSurname());
            values.put("phone", otherMemberPojo.getPhoneno());
            values.put("dob", otherMemberPojo.getDob());
            values.put("study", otherMemberPojo.getStudy());
            values.put("occupation", otherMemberPojo.getOccupation());
            values.put("relation", otherMemberPojo.getRelation());
            values.put("maritalstatus", otherMemberPojo.getMaritalstatus());
            values.put("bloodgroup", otherMemberPojo.getBloodgroup());
            values.put("isPhonePublic", otherMemberPojo.getIspublic());
            values.put("created_at", otherMemberPojo.getCreatedAt());
            values.put("updated_at", otherMemberPojo.getUpdatedAt());
            values.put("confirmed", otherMemberPojo.getConfirmed());
            values.put("religiousSects", otherMemberPojo.getReligiousSects());
            // Inserting Row
            db.insert("user_members", null, values);
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
    }

    /**
     * Update the member information in the DB related to particular user
     *
     * @param otherMemberPojo - member pojo object
     */
    public void updateMember(OtherMemberPojo otherMemberPojo) {
        TAG = "updateMember";
        Log.d(MODULE, TAG);
        try {
            db = this.getWritableDatabase();
            // id and userid are not put into the values. They appear only in the WHERE clause, so
            // an update never changes a row's key. If no row matches both, zero rows change and
            // nothing is reported.
            ContentValues values = new ContentValues();
            values.put("name", otherMemberPojo.getName());
            values.put("fathername", otherMemberPojo.getFathername());
            values.put("surname", otherMemberPojo.getSurname());
            values.put("phone", otherMemberPojo.getPhoneno());
            values.put("dob", otherMemberPojo.getDob());
            values.put("study", otherMemberPojo.getStudy());
            values.put("occupation", otherMemberPojo.getOccupation());
            values.put("relation", otherMemberPojo.getRelation());
            values.put("maritalstatus", otherMemberPojo.getMaritalstatus());
            values.put("bloodgroup", otherMemberPojo.getBloodgroup());
            values.put("isPhonePublic", otherMemberPojo.getIspublic());
            // created_at is overwritten along with updated_at, so whatever value the pojo carries
            // replaces the stored one.
            values.put("created_at", otherMemberPojo.getCreatedAt());
            values.put("updated_at", otherMemberPojo.getUpdatedAt());
            values.put("confirmed", otherMemberPojo.getConfirmed());
            values.put("religiousSects", otherMemberPojo.getReligiousSects());
            // Updating Row
            db.update("user_members", values, "userid=? AND id=?",
                    new String[]{String.valueOf(otherMemberPojo.getUserid()), String.valueOf(otherMemberPojo.getId())});
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
    }

    /**
     * Returns every member row for one user in the order SQLite yields it. It returns an empty
     * list when there are no rows or when an error happens before the first row is added.
     */
    @SuppressWarnings("resource")
    public ArrayList<OtherMemberPojo> getMemberListFromDB(String userID) {
        TAG = "getMemberListFromDB";
        Log.d(MODULE, TAG + " called.");
        ArrayList<OtherMemberPojo> otherMemberList = new ArrayList<OtherMemberPojo>();
        try {
            // The user id is bound through the ? placeholder instead of being concatenated into
            // the SQL text.
            String selectQuery = "SELECT * FROM user_members WHERE userid=?";
            Log.v(MODULE, TAG + " selectQuery " + selectQuery);
            db = this.getWritableDatabase();
            // String.valueOf on a null userID yields the text "null", so a null argument matches
            // only rows whose userid is literally that string.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userID)});
            // moveToFirst positions the cursor on the first row, and the do/while then reads the
            // current row before each moveToNext, so every row is visited exactly once.
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    String id, user_id, name, father_name, surname, phone, dob, study, occupation, relation, marital_status, blood_group, isPublicPhone, createdAt, updatedAt, confirmed, religiousSects;
                    // Column positions are looked up by name on each row. If a name is missing,
                    // getColumnIndex returns -1, getString then throws, and the catch returns only
                    // the rows gathered so far.
                    id = cursor.getString(cursor.getColumnIndex("id"));
                    user_id = cursor.getString(cursor.getColumnIndex("userid"));
                    name = cursor.getString(cursor.getColumnIndex("name"));
                    father_name = cursor.getString(cursor.getColumnIndex("fathername"));
                    religiousSects = cursor.getString(cursor.getColumnIndex("religiousSects"));
                    surname = cursor.getString(cursor.getColumnIndex("surname"));
                    phone = cursor.getString(cursor.getColumnIndex("phone"));
                    dob = cursor.getString(cursor.getColumnIndex("dob"));
                    study = cursor.getString(cursor.getColumnIndex("study"));
                    occupation = cursor.getString(cursor.getColumnIndex("occupation"));
                    relation = cursor.getString(cursor.getColumnIndex("relation"));
                    marital_status = cursor.getString(cursor.getColumnIndex("maritalstatus"));
                    blood_group = cursor.getString(cursor.getColumnIndex("bloodgroup"));
                    isPublicPhone = cursor.getString(cursor.getColumnIndex("isPhonePublic"));
                    createdAt = cursor.getString(cursor.getColumnIndex("created_at"));
                    updatedAt = cursor.getString(cursor.getColumnIndex("updated_at"));
                    confirmed = cursor.getString(cursor.getColumnIndex("confirmed"));
                    // The constructor takes its arguments in a different order from the column
                    // reads above: id, user_id, createdAt, updatedAt, confirmed, name,
                    // father_name, religiousSects, surname, dob, study, occupation, relation,
                    // marital_status, blood_group, phone, isPublicPhone. Reordering these
                    // arguments would silently put values in the wrong fields.
                    otherMemberList.add(new OtherMemberPojo(id, user_id, createdAt, updatedAt, confirmed, name, father_name, religiousSects, surname, dob, study, occupation, relation, marital_status, blood_group, phone, isPublicPhone));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (OutOfMemoryError oome) {
            Log.e(MODULE, TAG + ", Exception Occurs " + oome);
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
        return otherMemberList;
    }

    /**
     * Counts rows matching both keys. For example, if user "5" has one row with member id "12",
     * the call with ("5", "12") returns 1. The delete method uses this result to decide whether to
     * delete.
     */
    public int getMemberCountFromDB(String userID, String memId) {
        // The logged label differs from the method name, so log searches must use
        // "getMemberFromDB".
        TAG = "getMemberFromDB";
        Log.d(MODULE, TAG + " called.");
        int countRecords = 0;
        try {
            String selectQuery = "SELECT * FROM user_members WHERE userid=? AND id=?";
            Log.v(MODULE, TAG + " selectQuery " + selectQuery);
            db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userID), String.valueOf(memId)});
            // The count comes from the cursor's row count, and the method returns 0 when the query
            // matches nothing or throws.
            if (cursor.getCount() > 0) {
                countRecords = cursor.getCount();
            }
            cursor.close();
        } catch (OutOfMemoryError oome) {
            Log.e(MODULE, TAG + ", Exception Occurs " + oome);
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
        return countRecords;
    }

    /**
     * Counts every member row belonging to one user. removeTableRecordsByUser uses this count.
     */
    public int getMemberCountByUser(String userID) {
        TAG = "getMemberFromDbByUser";
        Log.d(MODULE, TAG + " called.");
        int countRecords = 0;
        try {
            String selectQuery = "SELECT * FROM user_members WHERE userid=?";
            Log.v(MODULE, TAG + " selectQuery " + selectQuery);
            db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userID)});
            if (cursor.getCount() > 0) {
                countRecords = cursor.getCount();
            }
            cursor.close();
        } catch (OutOfMemoryError oome) {
            Log.e(MODULE, TAG + ", Exception Occurs " + oome);
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
        return countRecords;
    }

    /**
     * Matches on member id alone, so rows with that id under every user are counted.
     * removeTableRecordsByMember uses this count.
     */
    public int getMemberCountByMember(String memId) {
        TAG = "getMemberFromDbByMember";
        Log.d(MODULE, TAG + " called.");
        int countRecords = 0;
        try {
            String selectQuery = "SELECT * FROM user_members WHERE id=?";
            Log.v(MODULE, TAG + " selectQuery " + selectQuery);
            db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(memId)});
            if (cursor.getCount() > 0) {
                countRecords = cursor.getCount();
            }
            cursor.close();
        } catch (OutOfMemoryError oome) {
            Log.e(MODULE, TAG + ", Exception Occurs " + oome);
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
        return countRecords;
    }

    /**
     * To remove the data from the user_members table using userID and MemberID
     */
    public void removeTableRecords(String userID, String memberId) {
        TAG = "removeTableRecords";
        Log.d(MODULE, TAG + " called");
        try {
            // The readable handle stored here is replaced inside getMemberCountFromDB, which
            // reassigns db to the writable handle, so the delete below runs on that handle.
            db = this.getReadableDatabase();
            // The delete runs only when the count is above zero, so a failed or empty count skips
            // it without reporting anything.
            int countRecord = getMemberCountFromDB(userID, memberId);
            if (countRecord > 0) {
                db.delete("user_members", "userid=? AND id=?", new String[]{String.valueOf(userID), String.valueOf(memberId)});
            }
        } catch (OutOfMemoryError oome) {
            Log.e(MODULE, TAG + ", Exception Occurs " + oome);
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
    }

    /**
     * To remove all the data from the user_members table using userID
     */
    public void removeTableRecordsByUser(String userID) {
        TAG = "removeTableRecordsByUser";
        Log.d(MODULE, TAG + " called");
        try {
            // As in removeTableRecords, getMemberCountByUser reassigns db before the delete uses
            // it.
            db = this.getReadableDatabase();
            int countRecord = getMemberCountByUser(userID);
            if (countRecord > 0) {
                // Removes every member of the user in a single statement.
                db.delete("user_members", "userid=?", new String[]{String.valueOf(userID)});
            }
        } catch (OutOfMemoryError oome) {
            Log.e(MODULE, TAG + ", Exception Occurs " + oome);
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
    }

    /**
     * To remove all the data from the user_members table using memberId
     */
    public void removeTableRecordsByMember(String memberId) {
        TAG = "removeRecoByMember";
        Log.d(MODULE, TAG + " called");
        try {
            // getMemberCountByMember reassigns db to the writable handle before the delete below
            // uses it.
            db = this.getReadableDatabase();
            int countRecord = getMemberCountByMember(memberId);
            if (countRecord > 0) {
                // The filter is the member id alone, so a matching member is removed under every
                // user.
                db.delete("user_members", "id=?", new String[]{String.valueOf(memberId)});
            }
        } catch (OutOfMemoryError oome) {
            Log.e(MODULE, TAG + ", Exception Occurs " + oome);
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
    }

    /**
     * To remove all the data from the user_members table
     */
    public void removeTableRecords() {
        // No count check runs here, so the delete is attempted even on an empty table.
        TAG = "removeMemberTableRecords";
        Log.d(MODULE, TAG + " called");
        try {
            db = this.getReadableDatabase();
            // A null where clause makes delete remove every row in user_members.
            db.delete("user_members", null, null);
        } catch (OutOfMemoryError oome) {
            Log.e(MODULE, TAG + ", Exception Occurs " + oome);
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
    }
}
