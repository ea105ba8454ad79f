/*
 * Exercises family records end to end against the test server. This covers sign-up and the head
 * form with a camera photo and crop, member add, edit and delete, the owner's and admins'
 * controls, admin review lists with paging, offline download, sync and search, the full-screen
 * image viewer, and the forms' empty-name check. storeUser and saveCity set who is signed in and
 * which city is used before each screen opens. A child screen's result is passed back to its
 * parent by hand with receiveResult, as Robolectric does not return it. Server state is checked
 * directly through call and the user helper, and the offline tables are read through the database
 * helpers.
 */
package com.galmerel.addressbook;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galmerel.addressbook.activity.ApprovedAddresList;
import com.galmerel.addressbook.activity.DownloadedDataList;
import com.galmerel.addressbook.activity.FamillyDetailsActivity;
import com.galmerel.addressbook.activity.MyJobListActivity;
import com.galmerel.addressbook.activity.NewDashBoard;
import com.galmerel.addressbook.activity.OfflineFamillyDtlsActivity;
import com.galmerel.addressbook.activity.UserBusinessListActivity;
import com.galmerel.addressbook.database.MemberDBHelper;
import com.galmerel.addressbook.database.UserDBHelper;
import com.galmerel.addressbook.model.SignUpRes;
import com.galmerel.addressbook.model.UserPojo;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import myview.CropImageView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Family heads and members, admin review, offline contacts and the image viewer. */
public class FamilyTest extends ServerTestBase {

    /**
     * Signs up a new user, fills the head form field by field, attaches a photo through the camera
     * and crop screens, saves, and checks every stored field. An admin then removes the photo.
     */
    @Test
    public void aNewUserSavesTheFamilyHeadWithACroppedPhoto() throws Exception {
        saveCity("Ahmedabad", "1");
        SignUpNew signUp = launch(SignUpNew.class);
        ((EditText) signUp.findViewById(R.id.ed_email)).setText("new.head@example.com");
        ((EditText) signUp.findViewById(R.id.ed_pin)).setText("4321");
        ((EditText) signUp.findViewById(R.id.ed_Confiremed_pin)).setText("4321");
        tap(signUp, R.id.buttonSignUp);
        // Sign-up waits on the server, so the test polls until an activity start has been
        // recorded.
        waitFor(() -> shadowOf(signUp).peekNextStartedActivity() != null);
        NewDashBoard dashboard = open(next(signUp), NewDashBoard.class);
        waitFor(() -> dashboard.findViewById(R.id.card_My_data) != null);
        tap(dashboard, R.id.card_My_data);
        AddMainMemberActivity form = open(next(dashboard), AddMainMemberActivity.class);
        // settle lets the spinners fill from their pending work before values are selected.
        settle();
        select(form, R.id.spinner_Religious_Sects, "Shwetambar");
        select(form, R.id.spinner_surname, "Shah");
        select(form, R.id.spinner_sangh, "Shree Jain Shwetambar Murtipujak Sangh");
        type(form, R.id.ed_mainMemberName, "Rakeshbhai");
        type(form, R.id.ed_mainMemberLastName, "Jayantilal");
        // The age field opens a date dialog, and its OK button accepts the dialog's default date.
        tap(form, R.id.tv_age);
        button(DialogInterface.BUTTON_POSITIVE);
        type(form, R.id.ed_study_main, "B.Com");
        select(form, R.id.spinner_occupation, "Business");
        type(form, R.id.ed_OccupationDescription, "Textiles");
        type(form, R.id.ed_Phone, "9812345670");
        type(form, R.id.ed_native, "Palanpur");
        select(form, R.id.spinner_state, "Gujarat");
        // The city spinner fills from the server only after a state is chosen, so the test waits
        // until it holds more than one entry.
        waitFor(() -> ((Spinner) form.findViewById(R.id.spinner_city)).getCount() > 1);
        select(form, R.id.spinner_city, "Ahmedabad");
        type(form, R.id.autoCom_area, "Navrangpura");
        type(form, R.id.ed_address1, "12, Swastik Society");
        type(form, R.id.ed_address2, "Near the temple");
        type(form, R.id.ed_Pin, "380009");

        tap(form, R.id.iv_userProfile);
        choose("Take Photo");
        Intent camera = next(form);
        // A 300x300 JPEG is written where the camera intent's EXTRA_OUTPUT points, standing in for
        // the picture a camera would save.
        jpeg(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 300, 300);
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        // A successful camera result makes the form start CropActivity next.
        Intent toCrop = next(form);
        assertEquals(CropActivity.class.getName(), toCrop.getComponent().getClassName());
        File cropped = jpeg(new File(RuntimeEnvironment.getApplication().getFilesDir(), "cropped.jpg"), 200, 200);
        // The crop result names the 200x200 file through its picname extra, and that file is what
        // the form uploads.
        shadowOf(form).receiveResult(toCrop, Activity.RESULT_OK, new Intent().putExtra("picname", cropped.getPath()));
        tap(form, R.id.fab);
        // Saving waits on the server before the confirmation dialog shows, so the test polls for a
        // visible AlertDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        button(DialogInterface.BUTTON_POSITIVE);
        // in review until an admin approves it: the app shows the family's details
        assertEquals(FamillyDetailsActivity.class.getName(), next(form).getComponent().getClassName());

        String id = AppUtill.getUserDetailsPOJO(form).getResult().getUser().getId();
        UserPojo head = user(id);
        assertEquals("Rakeshbhai", head.getName());
        assertEquals("9812345670", head.getPhone());
        assertEquals("Ahmedabad", head.getCity());
        // The area was typed as "Navrangpura" but is stored in lower case.
        assertEquals("navrangpura", head.getArea());
        assertEquals("Near the temple", head.getAddress2());
        assertEquals(head.getProfilephoto(), AppUtill.getUserDetailsPOJO(form).getResult().getUser().getProfilephoto());
        // The photo URL stored on the server serves exactly the bytes of the cropped file.
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), readAll(head.getProfilephoto()));

        // an admin removes the photo
        storeUser("admin@example.com", "1234");
        // The form is opened with the server's user details as SignUpResult and with adminId "1",
        // so it edits that user as an admin.
        AddMainMemberActivity admin = launch(AddMainMemberActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddMainMemberActivity.class)
                .putExtra("SignUpResult", new JSONObject(call("getuserdetails", "{\"userid\":\"" + id + "\"}")).getString("result")).putExtra("adminId", "1"));
        settle();
        tap(admin, R.id.iv_userProfile);
        choose("Remove Photo");
        waitFor(admin::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(admin).getResultCode());
        // After removal the server holds an empty string as the photo.
        assertEquals("", user(id).getProfilephoto());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cropReturnsAJpegOfTheFramedPart() throws Exception {
        // left half red, right half blue; turned a quarter clockwise it is red above blue
        BufferedImage picture = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
        // Pixels with x below 200 are red and the rest are blue.
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 200; y++) {
                picture.setRGB(x, y, x < 200 ? Color.RED.getRGB() : Color.BLUE.getRGB());
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picture.jpg");
        // JPEG is lossy, so the colour checks below use thresholds above 200 rather than exact
        // values.
        ImageIO.write(picture, "jpg", file);
        final CropActivity crop = launch(CropActivity.class, new Intent(RuntimeEnvironment.getApplication(), CropActivity.class)
                .putExtra("picname", file.getPath()));
        final CropImageView view = (CropImageView) crop.findViewById(R.id.cropImageView);
        waitFor(() -> view.getDrawable() != null);
        tap(crop, R.id.btRotate);
        tap(crop, R.id.btRotate180);
        tap(crop, R.id.btRotate270);
        // Cropping finishes the screen with RESULT_OK and a picname extra that names the output
        // file.
        tap(crop, R.id.tvCropBtn);

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        BufferedImage out = ImageIO.read(new File(shadowOf(crop).getResultIntent().getStringExtra("picname")));
        assertEquals(200, out.getWidth());
        assertEquals(113, out.getHeight());
        // after the two flips blue is above red
        assertTrue(new Color(out.getRGB(100, 5)).getBlue() > 200);
        assertTrue(new Color(out.getRGB(100, 108)).getRed() > 200);
    }

    @Test
    public void addsEditsAndDeletesAFamilyMember() throws Exception {
        storeUser("jignesh.shah@example.com", "2525");
        // User 5's own family screen is opened with no admin id.
        FamillyDetailsActivity details = family("5", null, true);
        tap(details, R.id.buttonOtherMemberAdd);
        Intent toAdd = next(details);
        // The details screen's add intent is launched as is, so the form gets whatever extras the
        // screen put on it.
        AddMemberActivity add = launch(AddMemberActivity.class, toAdd);
        settle();
        select(add, R.id.spinner_Religious_Sects, "Shwetambar");
        select(add, R.id.spinner_surname, "Shah");
        ((EditText) add.findViewById(R.id.ed_mainMemberName)).setText("Kavya");
        ((EditText) add.findViewById(R.id.ed_mainMemberLastName)).setText("Jignesh");
        tap(add, R.id.tv_age);
        button(DialogInterface.BUTTON_POSITIVE);
        select(add, R.id.spinner_marital, "Single");
        ((EditText) add.findViewById(R.id.ed_study_other)).setText("B.Sc");
        select(add, R.id.spinner_occupation, "Student");
        select(add, R.id.spinner_Realtion, "Daughter");
        tap(add, R.id.fab);
        waitFor(add::isFinishing);
        // The form's result is handed to the details screen, which reloads the member list.
        shadowOf(details).receiveResult(toAdd, shadowOf(add).getResultCode(), null);
        RecyclerView members = (RecyclerView) details.findViewById(R.id.recycler_viewOther);
        // A member's title is first name, last name and surname, followed by the relation in
        // parentheses.
        assertEquals("Kavya Jignesh Shah (Daughter)", ((TextView) row(members, 0).findViewById(R.id.tv_title)).getText().toString());

        row(members, 0).performClick();
        Intent toEdit = next(details);
        AddMemberActivity edit = launch(AddMemberActivity.class, toEdit);
        final EditText name = (EditText) edit.findViewById(R.id.ed_mainMemberName);
        // The edit form loads the member from the server, so the test waits for the name before
        // changing it.
        waitFor(() -> name.getText().toString().equals("Kavya"));
        settle();
        name.setText("Kavyaben");
        tap(edit, R.id.fab);
        waitFor(edit::isFinishing);
        shadowOf(details).receiveResult(toEdit, shadowOf(edit).getResultCode(), null);
        assertEquals("Kavyaben Jignesh Shah (Daughter)", ((TextView) row(members, 0).findViewById(R.id.tv_title)).getText().toString());

        row(members, 0).performClick();
        Intent toDelete = next(details);
        AddMemberActivity delete = launch(AddMemberActivity.class, toDelete);
        settle();
        tap(delete, R.id.deleteMember);
        button(DialogInterface.BUTTON_POSITIVE);
        waitFor(delete::isFinishing);
        shadowOf(details).receiveResult(toDelete, shadowOf(delete).getResultCode(), null);
        // After the delete the server holds no members for user 5, and the other-members section
        // is hidden.
        assertEquals(0, new JSONObject(call("getuserdetails", "{\"userid\":\"5\"}")).getJSONObject("result").getJSONArray("member").length());
        assertEquals(View.GONE, details.findViewById(R.id.lin_othermemberinfo).getVisibility());
    }

    @Test
    public void showsAFamilyAndItsOwnersAndAdminsControls() throws Exception {
        storeUser("user@example.com", "1111");
        // The owner's own view shows the business and job buttons, which pass the user id and a
        // resume job type.
        FamillyDetailsActivity mine = family("2", null, true);
        assertEquals("Rakesh Jayantilal Mehta", text(mine, R.id.tv_title));
        assertEquals(2, ((RecyclerView) mine.findViewById(R.id.recycler_viewOther)).getAdapter().getItemCount());
        tap(mine, R.id.buttonMyBusiness);
        Intent business = next(mine);
        assertEquals(UserBusinessListActivity.class.getName(), business.getComponent().getClassName());
        assertEquals("2", business.getStringExtra("UserID"));
        tap(mine, R.id.buttonMyJob_resume);
        Intent jobs = next(mine);
        assertEquals(MyJobListActivity.class.getName(), jobs.getComponent().getClassName());
        assertEquals("resume", jobs.getStringExtra("JobType"));

        storeUser("superadmin1@example.com", "1818");
        // A super admin opens user 3 with adminId "1" and makes that user an admin, which the
        // server then reports as isadmin "1".
        FamillyDetailsActivity admin = family("3", "1", false);
        tap(admin, R.id.btSetAdmin);
        waitFor(admin::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(admin).getResultCode());
        assertEquals("1", user("3").getIsadmin());

        FamillyDetailsActivity delete = family("14", "1", false);
        tap(delete, R.id.btnDeleteUser);
        button(DialogInterface.BUTTON_POSITIVE);
        waitFor(delete::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(delete).getResultCode());
        // Looking up a deleted user returns status "false".
        assertEquals("false", new JSONObject(call("getuserdetails", "{\"userid\":\"14\"}")).getString("status"));
    }

    @Test
    public void adminReviewListsOpenFamiliesAndReloadAfterApproval() throws Exception {
        storeUser("admin@example.com", "1234");
        SettingActivity settings = launch(SettingActivity.class);
        // Both intents are recorded before either list is launched, since next returns the
        // settings screen's started intents.
        tap(settings, R.id.tv_rejected);
        Intent rejected = next(settings);
        tap(settings, R.id.tv_in_review);
        Intent inReview = next(settings);

        UnApprovedAddresList reviewList = launch(UnApprovedAddresList.class, inReview);
        RecyclerView rows = loaded(reviewList, R.id.my_recycler_view);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Vipul Dhirajlal Shah", ((TextView) row(rows, 0).findViewById(R.id.tv_title)).getText().toString());
        row(rows, 0).performClick();
        Intent open = next(reviewList);
        assertEquals("1", open.getStringExtra("adminId"));
        FamillyDetailsActivity family = launch(FamillyDetailsActivity.class, open);
        waitFor(() -> text(family, R.id.tv_title).startsWith("Vipul"));
        // In this admin view the button finishes the family screen with a result, after which the
        // review list is left with no rows and shows its no-data text.
        tap(family, R.id.buttonOtherMemberAdd);
        waitFor(family::isFinishing);
        shadowOf(reviewList).receiveResult(open, shadowOf(family).getResultCode(), null);
        waitFor(() -> reviewList.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        // A fresh sign-up plus a main-member record puts a new family into review for the refresh
        // below.
        String id = new JSONObject(call("signup", "{\"email\":\"new@example.com\",\"pin\":\"1\"}"))
                .getJSONObject("result").getJSONObject("user").getString("id");
        call("addmainmember", "{\"userid\":\"" + id + "\",\"name\":\"New\",\"state\":\"Gujarat\",\"city\":\"Ahmedabad\"}");
        pullToRefresh(reviewList);
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows.getVisibility() == View.VISIBLE); // shown again

        UnApprovedAddresList rejectedList = launch(UnApprovedAddresList.class, rejected);
        RecyclerView rejectedRows = loaded(rejectedList, R.id.my_recycler_view);
        // Only the first word of the title is compared.
        assertEquals("Tushar", ((TextView) row(rejectedRows, 0).findViewById(R.id.tv_title)).getText().toString().split(" ")[0]);
    }

    @Test
    public void reviewListLoadsEachNextPageAtTheEnd() throws Exception {
        // 200 new families in review plus the one already there make 201, so pages of 100 reach
        // 200 and then 201.
        for (int i = 0; i < 200; i++) {
            String id = new JSONObject(call("signup", "{\"email\":\"new" + i + "@example.com\",\"pin\":\"1\"}"))
                    .getJSONObject("result").getJSONObject("user").getString("id");
            call("addmainmember", "{\"userid\":\"" + id + "\",\"name\":\"New\",\"state\":\"Gujarat\",\"city\":\"Ahmedabad\"}");
        }
        storeUser("admin@example.com", "1234");
        SettingActivity settings = launch(SettingActivity.class);
        tap(settings, R.id.tv_in_review);
        UnApprovedAddresList reviewList = launch(UnApprovedAddresList.class, next(settings));
        RecyclerView rows = loaded(reviewList, R.id.my_recycler_view);
        rows.scrollToPosition(99);
        // Binding row 99, the last of the first page, asks for the next page, and row 199 then
        // asks for the last one.
        row(rows, 99);
        waitFor(() -> rows.getAdapter().getItemCount() == 200);
        rows.scrollToPosition(199);
        row(rows, 199);
        waitFor(() -> rows.getAdapter().getItemCount() == 201);
    }

    @Test
    public void downloadsAnAreasFamiliesForOfflineUse() throws Exception {
        saveCity("Ahmedabad", "1");
        // Paldi's families are saved offline in the order 4, 7, 11.
        download();
        assertEquals(Arrays.asList("4", "7", "11"), offlineIds());
        MemberDBHelper members = new MemberDBHelper(RuntimeEnvironment.getApplication());
        // The download also stores members, and family 4's first member is Priti.
        assertEquals("Priti", members.getMemberListFromDB("4").get(0).getName());
        members.closeDatabase();
    }

    @Test
    public void offlineContactsOpenAFamilyWithItsMembers() throws Exception {
        saveCity("Ahmedabad", "1");
        download();
        SettingActivity settings = launch(SettingActivity.class);
        tap(settings, R.id.tv_offline_contacts);
        DownloadedDataList offline = launch(DownloadedDataList.class, next(settings));
        RecyclerView rows = loaded(offline, R.id.my_recycler_view);
        assertEquals(3, rows.getAdapter().getItemCount());
        // The first offline row is family 4 (Hitesh Babulal Doshi), which has one member.
        row(rows, 0).performClick();
        Intent open = next(offline);
        assertEquals(OfflineFamillyDtlsActivity.class.getName(), open.getComponent().getClassName());
        OfflineFamillyDtlsActivity family = launch(OfflineFamillyDtlsActivity.class, open);
        assertEquals("Hitesh Babulal Doshi", text(family, R.id.tv_title));
        assertEquals(1, ((RecyclerView) family.findViewById(R.id.recycler_viewOther)).getAdapter().getItemCount());
    }

    @Test
    public void showsImagesFullScreenFromTheTappedOne() throws Exception {
        // The image URLs point at the test server's files, and POS 2 selects the third one.
        ArrayList<String> images = new ArrayList<>(Arrays.asList(server.url() + "/files/a.jpg", server.url() + "/files/b.jpg", server.url() + "/files/c.jpg"));
        FullScreenActivity full = launch(FullScreenActivity.class, new Intent(RuntimeEnvironment.getApplication(), FullScreenActivity.class)
                .putExtra("IMAGLIST", images).putExtra("POS", 2).putExtra("NewsTitle", "Temple inauguration"));
        ViewPager pager = (ViewPager) full.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Temple inauguration", text(full, R.id.tv_caption));
    }

    @Test
    public void headFormRefusesAnEmptyName() throws Exception {
        SignUpRes user = storeUser("user@example.com", "1111");
        AddMainMemberActivity form = launch(AddMainMemberActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddMainMemberActivity.class)
                .putExtra("SignUpResult", new Gson().toJson(user.getResult())));
        loaded(form);
        ((EditText) form.findViewById(R.id.ed_mainMemberName)).setText(" ");
        tap(form, R.id.fab);
        settle();
        assertEquals("Name Required", text(form, android.support.design.R.id.snackbar_text));
    }

    @Test
    public void memberFormRefusesAnEmptyName() throws Exception {
        SignUpRes user = storeUser("user@example.com", "1111");
        AddMemberActivity add = launch(AddMemberActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddMemberActivity.class)
                .putExtra("SignUpResult", new Gson().toJson(user.getResult())));
        settle();
        select(add, R.id.spinner_Religious_Sects, "Shwetambar");
        // A sect and surname are chosen but no name is given, so saving must stop at the name
        // check.
        select(add, R.id.spinner_surname, "Mehta");
        tap(add, R.id.fab);
        settle();
        assertEquals("Name Required", text(add, android.support.design.R.id.snackbar_text));
    }

    @Test
    public void adminControlsAreHiddenFromAPlainUser() throws Exception {
        storeUser("user@example.com", "1111");
        FamillyDetailsActivity family = family("3", null, false);
        // With no admin id and someone else's family, each of the four admin and owner buttons is
        // hidden.
        for (int id : new int[]{R.id.buttonOtherMemberAdd, R.id.buttonRejectByAdmin, R.id.btSetAdmin, R.id.btnDeleteUser}) {
            assertEquals(View.GONE, family.findViewById(id).getVisibility());
        }
    }

    @Test
    public void offlineSyncDeletesWhatTheServerListsAsDeleted() throws Exception {
        saveCity("Ahmedabad", "1");
        ApprovedAddresList list = download();
        // The server deletes family 7 and member 6 of family 4, and the second download must
        // remove both from the offline tables.
        call("deleteuser", "{\"userid\":\"7\",\"adminid\":\"1\"}");
        call("deletemember", "{\"memberid\":\"6\",\"userid\":\"4\",\"adminid\":\"1\"}");
        // The old success alert is cleared; otherwise the wait inside download would accept it and
        // return before the sync had run.
        ShadowDialog.reset();
        download(list);
        assertEquals(Arrays.asList("4", "11"), offlineIds());
        MemberDBHelper members = new MemberDBHelper(RuntimeEnvironment.getApplication());
        assertTrue(members.getMemberListFromDB("4").isEmpty());
        members.closeDatabase();
    }

    @Test
    public void offlineSearchFindsHeadsAndMembers() throws Exception {
        saveCity("Ahmedabad", "1");
        download();
        DownloadedDataList offline = launch(DownloadedDataList.class);
        RecyclerView rows = loaded(offline, R.id.my_recycler_view);
        settle();
        SearchView search = (SearchView) ((Toolbar) offline.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView();
        // The filter matches member names too, so "priti" shows her family head's row.
        search.setQuery("priti", false);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Hitesh Babulal Doshi", ((TextView) row(rows, 0).findViewById(R.id.tv_title)).getText().toString());
        search.setQuery("alpesh", false);
        assertEquals("Alpesh", ((TextView) row(rows, 0).findViewById(R.id.tv_title)).getText().toString().split(" ")[0]);
    }

    // ---------------------------------------------------------------- helpers

    /** Waits until the head form shows the stored city (state, then city, then area from the server). */
    private static void loaded(AddMainMemberActivity form) throws Exception {
        // The state, then the city, then the area load one after another, so each poll runs
        // pending work with settle before it reads the city spinner.
        final Spinner city = (Spinner) form.findViewById(R.id.spinner_city);
        waitFor(() -> {
            settle();
            return "Ahmedabad".equals(String.valueOf(city.getSelectedItem()));
        });
        settle();
    }

    /**
     * Opens a family screen with the given extras and waits until its title starts with the
     * server's name for that user plus a space, so a blank title is not accepted.
     */
    private FamillyDetailsActivity family(String userId, String adminId, boolean myDetails) throws Exception {
        final FamillyDetailsActivity family = launch(FamillyDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), FamillyDetailsActivity.class)
                .putExtra("userId", userId).putExtra("adminId", adminId).putExtra("MYDETAILS", myDetails));
        final String name = user(userId).getName();
        waitFor(() -> text(family, R.id.tv_title).startsWith(name + " "));
        return family;
    }

    private UserPojo user(String id) throws Exception {
        // The getuserdetails reply is parsed as a SignUpRes, and its user is returned.
        return new Gson().fromJson(call("getuserdetails", "{\"userid\":\"" + id + "\"}"), SignUpRes.class).getResult().getUser();
    }

    /** Downloads Paldi's families from its contact list. */
    private ApprovedAddresList download() throws Exception {
        // The Paldi list is opened with area ID "3".
        return download(launch(ApprovedAddresList.class, new Intent(RuntimeEnvironment.getApplication(), ApprovedAddresList.class)
                .putExtra("AREA", "Paldi").putExtra("ID", "3")));
    }

    /**
     * Taps the menu's download item and confirms it, then waits for the alert whose message
     * contains "Download Successfully". The same list can be passed again to sync.
     */
    private ApprovedAddresList download(ApprovedAddresList list) throws Exception {
        settle();
        shadowOf(list).clickMenuItem(R.id.download);
        button(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Download Successfully"));
        return list;
    }

    /**
     * Reads the ids of the offline users from their table, in the order the table returns them,
     * and closes the database.
     */
    private static List<String> offlineIds() {
        UserDBHelper users = new UserDBHelper(RuntimeEnvironment.getApplication());
        List<String> ids = new ArrayList<>();
        for (UserPojo user : users.getUserListFromDB()) {
            ids.add(user.getId());
        }
        users.closeDatabase();
        return ids;
    }

    /** Taps a button of the latest AppCompat dialog. */
    private static void button(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // settle runs the click's follow-up work before the caller goes on.
        settle();
    }

    /** Taps an item of the latest AppCompat list dialog. */
    private static void choose(String item) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).toString().equals(item)) {
                // The row's position is passed as its id as well.
                list.performItemClick(null, i, i);
                settle();
                return;
            }
        }
        // Fails the test when no row's text matches the item exactly.
        throw new AssertionError(item + " not offered");
    }

    /** Types the text key by key, as on a keyboard (a read-only field takes none). */
    private static void type(Activity activity, int id, String text) {
        // The virtual keyboard map turns the string into key events, and each one goes to the
        // field as a key press would.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
            activity.findViewById(id).dispatchKeyEvent(key);
        }
    }

    private static File jpeg(File file, int width, int height) throws Exception {
        // The parent folders are created first, because the camera path's folder may not exist
        // yet.
        file.getParentFile().mkdirs();
        // A new TYPE_INT_RGB image is all black, which is enough for size and byte checks.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    private static byte[] readAll(String url) throws Exception {
        java.io.InputStream in = new URL(url).openStream();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // Copies the URL's stream one byte at a time until read returns -1 at the end.
        for (int b = in.read(); b != -1; b = in.read()) {
            out.write(b);
        }
        in.close();
        return out.toByteArray();
    }
}
