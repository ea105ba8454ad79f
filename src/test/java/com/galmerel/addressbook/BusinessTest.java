/*
 * Exercises the business screens against the stub server. It covers the category list with
 * per-city counts, a category's businesses with refresh, search and paging, and the details screen
 * with its image pager. It also covers the add and edit form with validation, camera photos and
 * time and day pickers, and a user's own list. Data is prepared through the app or directly
 * through call, and businesses reads a user's businesses back from the server to check what the
 * form stored. A finished form's result is delivered by hand with receiveResult, and addSarees
 * builds the added-business state that the edit test continues from.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galmerel.addressbook.activity.AddBusinessActivity;
import com.galmerel.addressbook.activity.BDCategryListActivity;
import com.galmerel.addressbook.activity.BusinessDetailsActivity;
import com.galmerel.addressbook.activity.BusinessListActivity;
import com.galmerel.addressbook.activity.UserBusinessListActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Business categories, a category's businesses, details, the add and edit form, a user's businesses. */
public class BusinessTest extends ServerTestBase {

    @Test
    public void listsTheCategoriesWithTheCitysCounts() throws Exception {
        saveCity("Ahmedabad", "1");
        BDCategryListActivity categories = launch(BDCategryListActivity.class);
        RecyclerView list = loaded(categories, R.id.mRecyclerView_bd_category);
        // Categories with businesses in the saved city show the count on a second line; Education
        // at position 4 has none and shows its name alone.
        assertEquals("Jewellers\n1", title(list, 0, R.id.txt_catgrypnm));
        assertEquals("Textiles\n1", title(list, 1, R.id.txt_catgrypnm));
        assertEquals("Education", title(list, 4, R.id.txt_catgrypnm));
        // The second row is Textiles, whose category id 2 must be passed on to its list.
        row(list, 1).performClick();
        Intent open = next(categories);
        assertEquals(BusinessListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra("CategoryID"));
    }

    @Test
    public void listsACategorysBusinessesRefreshesAndFilters() throws Exception {
        saveCity("Ahmedabad", "1");
        BusinessListActivity textiles = launch(BusinessListActivity.class, category("2", "Textiles"));
        RecyclerView list = loaded(textiles, R.id.my_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        // Added on the server behind the screen's back, so the list sees it only after the
        // refresh.
        addByServer("Textiles", "Doshi Sarees");
        pullToRefresh(textiles);
        // The refresh loads asynchronously, so this waits for the second row.
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        SearchView search = (SearchView) ((Toolbar) textiles.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView();
        // A lower-case query is expected to still match Doshi Sarees and leave only that row.
        search.setQuery("doshi", false);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Doshi Sarees", title(list, 0, R.id.tv_eventTitle));
        row(list, 0).performClick();
        assertEquals(BusinessDetailsActivity.class.getName(), next(textiles).getComponent().getClassName());
    }

    @Test
    public void loadsBusinessesTwentyAtATime() throws Exception {
        saveCity("Ahmedabad", "1");
        BusinessListActivity grocery = launch(BusinessListActivity.class, category("6", "Grocery"));
        // Waiting for the empty view ensures the first load has finished before shops are added.
        waitFor(() -> grocery.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE); // none yet
        // Twenty-five shops make one full page of twenty and a second page of five.
        for (int i = 1; i <= 25; i++) {
            addByServer("Grocery", "Shop " + i);
        }
        pullToRefresh(grocery);
        final RecyclerView list = loaded(grocery, R.id.my_recycler_view);
        // After the refresh only the first page of twenty is shown.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        scrollToEnd(list); // the last row in sight asks for the next page, once however often it scrolls
        waitFor(() -> list.getAdapter().getItemCount() == 25);
        assertEquals("Shop 25", title(list, 24, R.id.tv_eventTitle)); // in sight, it asks for a page past the end
        // Waits for the latest dialog from the page request past the end to close, then checks
        // that the list stays visible and neither grows nor empties.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(25, list.getAdapter().getItemCount());
    }

    @Test
    public void showsABusinessAndOpensItsImages() throws Exception {
        // The details come from user 1's first business as the server returns it.
        BusinessDetailsActivity details = launch(BusinessDetailsActivity.class, shahJewellers());
        assertEquals("Shah Jewellers", text(details, R.id.tv_title));
        assertEquals("Jewellers", text(details, R.id.tv_category));
        assertEquals("10:00 AM - 08:00 PM", text(details, R.id.tv_worktime));
        ViewPager images = (ViewPager) details.findViewById(R.id.viewpager_business);
        assertEquals(2, images.getAdapter().getCount());
        // The pager creates its pages only once measured and laid out, so it gets a 1080x600 size
        // before its first page is clicked.
        images.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        images.layout(0, 0, 1080, 600);
        images.getChildAt(0).findViewById(R.id.img_pager).performClick();
        Intent full = next(details);
        assertEquals(FullScreenActivity.class.getName(), full.getComponent().getClassName());
        // The full-screen viewer receives both image addresses.
        assertEquals(2, full.getStringArrayListExtra("IMAGLIST").size());
    }

    @Test
    public void addsABusinessFromTheOwnList() throws Exception {
        addSarees();
        // Index 1 because user 2 already has one business, so Mehta Sarees is the second.
        JSONObject added = businesses("2").getJSONObject(1);
        assertEquals("Mehta Sarees", added.getString("title"));
        assertEquals("Textiles", added.getString("categoryname"));
        assertEquals("12:30 PM", added.getString("fromtime"));
        assertEquals("07:00 PM", added.getString("totime"));
        assertEquals("Mon,Tue", added.getString("workingdays"));
        assertEquals(2, added.getJSONArray("imagedata").length());
        // Reading one byte proves the uploaded image is actually served at its URL.
        assertTrue(new URL(added.getJSONArray("imagedata").getJSONObject(0).getString("imageurl")).openStream().read() >= 0);
        // A fresh launch of the Textiles list now shows the new business beside the existing one.
        BusinessListActivity textiles = launch(BusinessListActivity.class, category("2", "Textiles"));
        assertEquals(2, loaded(textiles, R.id.my_recycler_view).getAdapter().getItemCount());
    }

    @Test
    public void theFormRefusesNoCategoryAShortMobileAndNoImage() throws Exception {
        storeUser("user@example.com", "1111");
        AddBusinessActivity form = launch(AddBusinessActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddBusinessActivity.class).putExtra("UserId", "2"));
        fill(form);
        // Each tap reports the first failing check in turn: category, then mobile, then image.
        tap(form, R.id.fab);
        assertEquals("Category Required", snackbar(form));
        select(form, R.id.spinner_category, "Textiles");
        ((EditText) form.findViewById(R.id.ed_mobile)).setText("90000");
        // Five digits are too short to pass as a phone number.
        tap(form, R.id.fab);
        assertEquals("Phone number is not valid", snackbar(form));
        ((EditText) form.findViewById(R.id.ed_mobile)).setText("9000000002");
        tap(form, R.id.fab);
        assertEquals("Image is Required, please add atleast one picture", snackbar(form));
        // No submission reached the server: user 2 still has just one business.
        assertEquals(1, businesses("2").length());
    }

    /** The owner's edit removes one image and adds another; the details show the result. */
    @Test
    public void theOwnerEditsABusinessRemovingOneImageAndAddingAnother() throws Exception {
        // Continues from the state addSarees leaves: Mehta Sarees at row 1 of the user's list.
        UserBusinessListActivity mine = addSarees();
        row((RecyclerView) mine.findViewById(R.id.my_recycler_view), 1).performClick();
        BusinessDetailsActivity details = open(next(mine), BusinessDetailsActivity.class);
        tap(details, R.id.fab_edit);
        Intent toEdit = next(details);
        AddBusinessActivity form = launch(AddBusinessActivity.class, toEdit);
        ready(form);
        assertEquals("Textiles", ((Spinner) form.findViewById(R.id.spinner_category)).getSelectedItem());
        ViewGroup images = (ViewGroup) form.findViewById(R.id.lin_addImg_layout);
        assertEquals(2, images.getChildCount());
        // The second image's id is kept to check that it survives removing the first.
        String second = businesses("2").getJSONObject(1).getJSONArray("imagedata").getJSONObject(1).getString("id");
        // Removes the first image from the form; the photo added next takes its place.
        images.getChildAt(0).findViewById(R.id.addImage_cancel).performClick();
        addPhoto(form);
        tap(form, R.id.tv_time);
        AlertDialog time = dialog();
        // The from picker reopens at the stored hour 12.
        assertEquals(12, (int) ((TimePicker) time.findViewById(R.id.from_timePicker)).getCurrentHour());
        assertEquals(0, (int) ((TimePicker) time.findViewById(R.id.to_timePicker)).getCurrentMinute()); // on the hour, not the clock's minute
        // Confirms the times unchanged, so the stored hours must come back as 12:30 PM and 07:00
        // PM.
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) form.findViewById(R.id.ed_shortDescr)).setText("Silk and cotton");
        tap(form, R.id.fab);
        waitFor(form::isFinishing);
        // Hands the finished form's result to the details screen by hand; the screen must then
        // show the new description and times.
        shadowOf(details).receiveResult(toEdit, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals("Silk and cotton", text(details, R.id.tv_shortdescr));
        assertEquals("12:30 PM - 07:00 PM", text(details, R.id.tv_worktime));

        JSONArray kept = businesses("2").getJSONObject(1).getJSONArray("imagedata");
        assertEquals(2, kept.length());
        // The kept original image now comes first, followed by the newly uploaded one.
        assertEquals(second, kept.getJSONObject(0).getString("id"));
        assertTrue(new URL(kept.getJSONObject(1).getString("imageurl")).openStream().read() >= 0);
        assertEquals(2, ((ViewPager) details.findViewById(R.id.viewpager_business)).getAdapter().getCount());
    }

    @Test
    public void listsAUsersBusinessesWithAnAddButtonOnlyOnTheirOwn() throws Exception {
        storeUser("user@example.com", "1111");
        // User 2 is the stored user, so this is their own list; user 6's list belongs to someone
        // else.
        UserBusinessListActivity mine = launch(UserBusinessListActivity.class, user("2"));
        assertEquals("Mehta Textiles", title(loaded(mine, R.id.my_recycler_view), 0, R.id.tv_eventTitle));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.fab).getVisibility());
        UserBusinessListActivity theirs = launch(UserBusinessListActivity.class, user("6"));
        assertEquals("Sanghvi & Associates", title(loaded(theirs, R.id.my_recycler_view), 0, R.id.tv_eventTitle));
        // Another user's list hides the add button entirely with GONE.
        assertEquals(View.GONE, theirs.findViewById(R.id.fab).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    private static Intent category(String id, String name) {
        return new Intent(RuntimeEnvironment.getApplication(), BusinessListActivity.class).putExtra("CategoryID", id).putExtra("CategoryName", name);
    }

    private static Intent user(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), UserBusinessListActivity.class).putExtra("UserID", id);
    }

    /** The details screen of user 1's business as a list row opens it. */
    private Intent shahJewellers() throws Exception {
        // The business goes in as its JSON string under BusinessData, exactly as the server
        // returns it.
        return new Intent(RuntimeEnvironment.getApplication(), BusinessDetailsActivity.class)
                .putExtra("BusinessData", businesses("1").getJSONObject(0).toString());
    }

    private JSONArray businesses(String userId) throws Exception {
        // Asks the server directly, bypassing the app, so assertions see what was actually stored.
        return new JSONObject(call("getbusinessbyuser", "{\"userid\":\"" + userId + "\"}")).getJSONArray("result");
    }

    private void addByServer(String category, String title) throws Exception {
        // Adds the business as user 3 in Ahmedabad straight on the server; title and category are
        // pasted into the JSON unescaped, so they must not contain quotes.
        call("addbusiness", "{\"userid\":\"3\",\"category\":\"" + category + "\",\"title\":\"" + title + "\",\"name\":\"Nilesh Shah\",\"city\":\"Ahmedabad\",\"state\":\"Gujarat\"}");
    }

    private static String title(RecyclerView list, int position, int id) {
        // Reads the text of view id inside the row at position.
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** The user adds Mehta Sarees (Textiles, 12:30 PM to 07:00 PM, two photos) from the own list, which then shows it. */
    private UserBusinessListActivity addSarees() throws Exception {
        storeUser("user@example.com", "1111");
        saveCity("Ahmedabad", "1");
        UserBusinessListActivity mine = launch(UserBusinessListActivity.class, user("2"));
        // The list must show its one existing business first, so the later wait for two rows
        // reflects the addition.
        final RecyclerView list = loaded(mine, R.id.my_recycler_view);
        tap(mine, R.id.fab);
        Intent toAdd = next(mine);
        AddBusinessActivity form = launch(AddBusinessActivity.class, toAdd);
        fill(form);
        select(form, R.id.spinner_category, "Textiles");
        tap(form, R.id.tv_time);
        // The pickers are set to 12:30 and 19:00, which the form stores as 12:30 PM and 07:00 PM.
        AlertDialog time = dialog();
        ((TimePicker) time.findViewById(R.id.from_timePicker)).setCurrentHour(12);
        ((TimePicker) time.findViewById(R.id.from_timePicker)).setCurrentMinute(30);
        ((TimePicker) time.findViewById(R.id.to_timePicker)).setCurrentHour(19);
        ((TimePicker) time.findViewById(R.id.to_timePicker)).setCurrentMinute(0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(form, R.id.tv_days);
        AlertDialog days = dialog();
        // Monday and Tuesday are stored together as Mon,Tue.
        days.findViewById(R.id.rel_monday).performClick();
        days.findViewById(R.id.rel_tuesday).performClick();
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        addPhoto(form);
        addPhoto(form);
        tap(form, R.id.fab);
        // The form finishes once the server accepts the business; its result is then handed to the
        // list, which must show two rows.
        waitFor(form::isFinishing);
        shadowOf(mine).receiveResult(toAdd, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        return mine;
    }

    /** Waits until the form has picked its state and city. */
    private static void ready(AddBusinessActivity form) throws Exception {
        final Spinner city = (Spinner) form.findViewById(R.id.spinner_city);
        // The city spinner gets its adapter once the cities load; settle runs before the selection
        // is checked.
        waitFor(() -> city.getAdapter() != null);
        settle();
        assertEquals("Ahmedabad", city.getSelectedItem());
    }

    /** Types a valid business without category or image. */
    private static void fill(AddBusinessActivity form) throws Exception {
        ready(form);
        ((EditText) form.findViewById(R.id.ed_businessnm)).setText("Mehta Sarees");
        ((EditText) form.findViewById(R.id.ed_Address)).setText("Ratanpol");
        ((EditText) form.findViewById(R.id.ed_Pin)).setText("380001");
    }

    /** Takes a photo with the camera for the form and waits until it shows. */
    private static void addPhoto(AddBusinessActivity form) throws Exception {
        // Picks item 1, Camera, from the chooser. No camera runs, so the test writes a 300x200
        // JPEG to the path the form asked for and returns RESULT_OK itself.
        final ViewGroup images = (ViewGroup) form.findViewById(R.id.lin_addImg_layout);
        final int before = images.getChildCount();
        tap(form, R.id.img_addImg);
        ListView items = dialog().getListView();
        assertEquals("Camera", items.getItemAtPosition(1).toString());
        items.performItemClick(null, 1, 1);
        Intent camera = next(form);
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The requested folder may not exist yet on the machine running the test.
        photo.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        // The form handles the photo asynchronously and adds one view per image, so this waits for
        // exactly one more.
        waitFor(() -> images.getChildCount() == before + 1);
    }

    private static AlertDialog dialog() {
        // Settles first so that the dialog opened by the preceding tap is the latest one.
        settle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The text of the snackbar on show. */
    private static String snackbar(Activity activity) {
        settle();
        // Reads the design library's snackbar text view from the activity's view hierarchy.
        return ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

}
