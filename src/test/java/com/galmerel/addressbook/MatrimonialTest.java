/*
 * Drives the matrimonial screens under Robolectric against the stub server that the base class
 * starts for each test, so every list, spinner and profile is filled by real HTTP replies. Each
 * test launches a screen and waits on the main looper for the reply to land. It then reads the
 * intent that screen started and opens that intent itself. Robolectric does not pass results
 * between screens built this way, so where a screen expects one the test hands it over with
 * receiveResult. The private helpers fill the search form, pick spinner items by position and work
 * the add-relative and confirmation dialogs.
 */
package com.galmerel.addressbook;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.galmerel.addressbook.activity.AddMatrimonialActivity;
import com.galmerel.addressbook.activity.CityMultiSelectActivity;
import com.galmerel.addressbook.activity.FamillyDetailsActivity;
import com.galmerel.addressbook.activity.MatrimonialDetailsActivity;
import com.galmerel.addressbook.activity.MatrimonialListActivity;
import com.galmerel.addressbook.activity.NewDashBoard;
import com.galmerel.addressbook.activity.SearchMatrimonialActivity;
import com.galmerel.addressbook.activity.SearchStateListActivity;
import com.galmerel.addressbook.activity.UserMatrimonialListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The matrimonial search, its results, a profile, a user's profiles and the profile form. */
public class MatrimonialTest extends ServerTestBase {

    /**
     * Walks from the dashboard card through the state and city pickers and checks the criteria
     * JSON that the search passes to the results screen.
     */
    @Test
    public void searchFormTakesGotrasFromTheServerAndCitiesByState() throws Exception {
        // Stores a home city the way the city picker would, before the dashboard starts.
        saveCity("Ahmedabad", "1");
        NewDashBoard dashboard = launch(NewDashBoard.class);
        waitFor(() -> dashboard.findViewById(R.id.card_matri) != null);
        tap(dashboard, R.id.card_matri);
        SearchMatrimonialActivity search = open(next(dashboard), SearchMatrimonialActivity.class);
        Spinner gotra = (Spinner) search.findViewById(R.id.spinner_gotra);
        // The gotra spinner is only filled after a sect is chosen, and the final assertions expect
        // sect position 1 to read Shwetambar.
        select(search, R.id.spinner_Religious_Sects, 1);
        // The test expects seven gotras for that sect. Waiting for that count, not just for an
        // adapter, keeps the next selection from landing on an earlier list.
        waitFor(() -> gotra.getAdapter().getCount() == 7);
        // The criteria below expect position 3 to read Chopra.
        select(search, R.id.spinner_gotra, 3);

        tap(search, R.id.rel_city);
        Intent toStates = next(search);
        SearchStateListActivity states = open(toStates, SearchStateListActivity.class);
        assertEquals("Gujarat", label(row(loaded(states, R.id.my_recycler_view), 0), R.id.simpleText));
        row(loaded(states, R.id.my_recycler_view), 0).performClick();
        Intent toCities = next(states);
        // The tapped state's id is passed on so that the city list covers only that state.
        assertEquals("1", toCities.getStringExtra("StateId"));
        CityMultiSelectActivity cities = open(toCities, CityMultiSelectActivity.class);
        View ahmedabad = row(loaded(cities, R.id.my_recycler_view), 0);
        // The second label holds the count shown beside the city name, so the two labels joined
        // read Ahmedabad(2).
        assertEquals("Ahmedabad(2)", label(ahmedabad, R.id.simpleText) + label(ahmedabad, R.id.simpleText2));
        ahmedabad.performClick();
        tap(cities, R.id.btn_Done);
        assertTrue(cities.isFinishing());
        // The chain started from toStates ended in the city picker, so its result is handed to the
        // search screen here. That result carries no data, so the city label has to come from the
        // selection the picker kept, not from this intent.
        shadowOf(search).receiveResult(toStates, Activity.RESULT_CANCELED, null);
        assertEquals("Ahmedabad", text(search, R.id.tv_city));

        // tick Ahmedabad, go back and into Gujarat again, then tick Surat in the filtered list
        tap(search, R.id.rel_city);
        states = open(next(search), SearchStateListActivity.class);
        row(loaded(states, R.id.my_recycler_view), 0).performClick();
        cities = open(next(states), CityMultiSelectActivity.class);
        row(loaded(cities, R.id.my_recycler_view), 0).performClick();
        // Going back from the city list starts the state list again rather than only finishing,
        // and next(cities) reads that new intent.
        cities.onBackPressed();
        states = open(next(cities), SearchStateListActivity.class);
        row(loaded(states, R.id.my_recycler_view), 0).performClick();
        cities = open(next(states), CityMultiSelectActivity.class);
        RecyclerView list = loaded(cities, R.id.my_recycler_view);
        // The tick made before going back has to survive reopening the same state's cities.
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.simpleCheckbox)).isChecked());
        // The filter is the search action in the toolbar menu. Querying surat leaves Surat as row
        // 0, so this click ticks Surat and not Ahmedabad.
        SearchView filter = (SearchView) ((Toolbar) cities.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView();
        filter.setQuery("surat", false);
        row(list, 0).performClick();
        // The query is cleared before Done to check that ticks made in both the filtered and the
        // unfiltered list are kept.
        filter.setQuery("", false);
        tap(cities, R.id.btn_Done);

        Intent results = fill(search, R.id.radio_bride, "20", "35");
        JSONObject criteria = new JSONObject(results.getStringExtra("SearchObj"));
        // Choosing bride is sent as F.
        assertEquals("F", criteria.getString("searchfor"));
        // The two ticked cities are sent as one comma-joined list of ids, starting with
        // Ahmedabad's 1.
        assertEquals("1,2", criteria.getString("city"));
        assertEquals("Shwetambar", criteria.getString("religiousSects"));
        assertEquals("Chopra", criteria.getString("gotra"));
        // No marital status was picked, so the default Any is sent.
        assertEquals("Any", criteria.getString("maritalstatus"));
    }

    /**
     * A groom search aged 18 to 40 lists the two profiles the server returns, in order, and
     * tapping a row opens that profile.
     */
    @Test
    public void resultsAreTheApprovedProfilesMatchingTheSearchAndOpenOne() throws Exception {
        MatrimonialListActivity results = open(fill(launch(SearchMatrimonialActivity.class), R.id.radio_groom, "18", "40"),
                MatrimonialListActivity.class);
        RecyclerView list = loaded(results, R.id.my_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Harsh Mehta", label(row(list, 0), R.id.tv_eventTitle));
        assertEquals("Kunal Vora", label(row(list, 1), R.id.tv_eventTitle));
        row(list, 1).performClick();
        Intent profile = next(results);
        assertEquals(MatrimonialDetailsActivity.class.getName(), profile.getComponent().getClassName());
        // The whole profile travels as JSON text, so only its id field is checked. A profile
        // opened from search carries no UserId.
        assertTrue(profile.getStringExtra("MatrimonialData").contains("\"matrimonialid\":\"3\""));
        assertNull(profile.getStringExtra("UserId"));
        MatrimonialDetailsActivity kunal = open(profile, MatrimonialDetailsActivity.class);
        // The title is filled only when the profile reply lands, so the wait treats it as the sign
        // that the screen is ready.
        waitFor(() -> text(kunal, R.id.tv_title).equals("Kunal"));
        tap(kunal, R.id.showInterest);
        confirm(); // no one has signed in: nothing is sent
    }

    /**
     * A signed-in user sees someone else's profile without delete or edit, can open a photo full
     * screen, and can show interest only once.
     */
    @Test
    public void profileShowsItsDetailsAndRecordsTheUsersInterestOnce() throws Exception {
        // Signs in through the stub server and stores that user, so the interest request has a
        // sender.
        storeUser("user@example.com", "1111");
        MatrimonialListActivity results = open(fill(launch(SearchMatrimonialActivity.class), R.id.radio_bride, "18", "40"),
                MatrimonialListActivity.class);
        row(loaded(results, R.id.my_recycler_view), 0).performClick();
        MatrimonialDetailsActivity profile = open(next(results), MatrimonialDetailsActivity.class);
        // The gotra is filled from the profile reply, so waiting on it means the other fields are
        // in place as well.
        waitFor(() -> text(profile, R.id.tv_Gotra).equals("Chopra"));
        assertEquals("Riya", text(profile, R.id.tv_title));
        assertEquals("6 Lakhs", text(profile, R.id.tv_annualIncome));
        RecyclerView relatives = (RecyclerView) profile.findViewById(R.id.recycler_viewRelative);
        assertEquals("Nilesh Shah", label(row(relatives, 0), R.id.tv_rel_title));
        // Delete and edit are hidden on this profile. The owner's own profile in the next test
        // does offer delete.
        assertEquals(View.GONE, profile.findViewById(R.id.deleteMatri).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.fab_edit).getVisibility());

        ViewPager photos = (ViewPager) profile.findViewById(R.id.viewpager_compprofile);
        // The click on the first page's photo is expected to start the full-screen viewer.
        assertTrue(photos.getChildAt(0).findViewById(R.id.img_pager).performClick());
        assertEquals(FullScreenActivity.class.getName(), next(profile).getComponent().getClassName());

        tap(profile, R.id.showInterest);
        confirm();
        assertEquals("Your interest send successfully.", alert());
        // alert() returns as soon as any non-progress alert exists, so the first message is
        // cleared here. Without the reset, the second check would read the old message at once.
        ShadowAlertDialog.reset();
        tap(profile, R.id.showInterest);
        confirm();
        assertEquals("You have already shown interest in this profile.", alert());
    }

    /**
     * The owner's list shows their profile and offers an add button tied to their id. After the
     * owner deletes the profile, the list reloads and shows its empty state.
     */
    @Test
    public void myMatrimonialListsTheUsersProfilesAndIsCurrentAfterTheOwnerDeletesOne() throws Exception {
        storeUser("user@example.com", "1111");
        // MYDETAILS opens the family screen as the user's own, and the My Matrimonial button
        // appears only once its data has loaded.
        FamillyDetailsActivity mine = launch(FamillyDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                FamillyDetailsActivity.class).putExtra("userId", "2").putExtra("MYDETAILS", true));
        waitFor(() -> mine.findViewById(R.id.buttonMyMatrimonial).getVisibility() == View.VISIBLE);
        tap(mine, R.id.buttonMyMatrimonial);
        // shown returns the controller rather than the activity, so that the list can be driven
        // through its lifecycle later.
        ActivityController<UserMatrimonialListActivity> own = shown(next(mine));
        RecyclerView list = loaded(own.get(), R.id.my_recycler_view);
        assertEquals("Harsh Mehta", label(row(list, 0), R.id.tv_eventTitle));
        tap(own.get(), R.id.fab);
        Intent toAdd = next(own.get());
        assertEquals(AddMatrimonialActivity.class.getName(), toAdd.getComponent().getClassName());
        // The add screen receives the owner's id under the key UserId.
        assertEquals("2", toAdd.getStringExtra("UserId"));

        row(list, 0).performClick();
        MatrimonialDetailsActivity profile = open(next(own.get()), MatrimonialDetailsActivity.class);
        assertEquals("Harsh", text(profile, R.id.tv_title));
        tap(profile, R.id.deleteMatri);
        confirm();
        // The profile screen finishes only after the delete reply arrives.
        waitFor(profile::isFinishing);
        // Taking the list through pause, stop, restart and resume makes it fetch again, as
        // returning to it would. The empty-state view then shows because the only profile is gone.
        own.pause().stop().restart().resume();
        waitFor(() -> own.get().findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        // Asking the server directly shows that the profile was removed, not just hidden from the
        // list.
        assertFalse(call("searchmatrimonial", "{\"searchfor\":\"M\"}").contains("Harsh"));
    }

    /**
     * Adds a bride profile with two relatives, then edits its hobbies, changes one relative's city
     * and deletes the other relative, checking that the profile screen shows each change.
     */
    @Test
    public void addAProfileWithRelativesThenEditItAndTheProfileShowsTheChanges() throws Exception {
        storeUser("user@example.com", "1111");
        saveCity("Ahmedabad", "1");
        // This list is opened directly, with the owner's id under the key UserID.
        ActivityController<UserMatrimonialListActivity> own = shown(new Intent(RuntimeEnvironment.getApplication(),
                UserMatrimonialListActivity.class).putExtra("UserID", "2"));
        loaded(own.get(), R.id.my_recycler_view);
        tap(own.get(), R.id.fab);
        AddMatrimonialActivity add = open(next(own.get()), AddMatrimonialActivity.class);
        type(add, R.id.ed_name, "Nidhi");
        type(add, R.id.ed_lastname, "Mehta");
        ((RadioGroup) add.findViewById(R.id.rg_gender)).check(R.id.radio_bride);
        tap(add, R.id.tv_dob);
        DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is May. The positive button writes the date into
        // the field.
        dob.updateDate(2000, 4, 10);
        dob.onClick(dob, DialogInterface.BUTTON_POSITIVE);
        relative(add, "Rakesh Mehta", "Father");
        relative(add, "Meena Mehta", "Mother");
        tap(add, R.id.btn_save);
        waitFor(add::isFinishing);

        own.pause().stop().restart().resume();
        RecyclerView list = (RecyclerView) own.get().findViewById(R.id.my_recycler_view);
        // The new profile follows the existing one, so it is expected at position 1.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Nidhi Mehta", label(row(list, 1), R.id.tv_eventTitle));
        row(list, 1).performClick();
        MatrimonialDetailsActivity profile = open(next(own.get()), MatrimonialDetailsActivity.class);
        // A newly added profile opens for its owner with a review notice.
        assertTrue(alert().startsWith("Your matrimonial profile is under review."));
        assertEquals(2, ((RecyclerView) profile.findViewById(R.id.recycler_viewRelative)).getAdapter().getItemCount());
        // Hobbies were left empty, so their section stays hidden until the edit fills it.
        assertEquals(View.GONE, profile.findViewById(R.id.lin_hobbies).getVisibility());

        tap(profile, R.id.fab_edit);
        Intent toEdit = next(profile);
        AddMatrimonialActivity edit = open(toEdit, AddMatrimonialActivity.class);
        type(edit, R.id.ed_hobbies, "Music");
        RecyclerView relatives = (RecyclerView) edit.findViewById(R.id.recycler_relatives);
        // The edit button on row 0 reopens the relative dialog for Rakesh Mehta, and only the city
        // is changed.
        row(relatives, 0).findViewById(R.id.img_room_editBtn).performClick();
        type(dialog(), R.id.ed_relation_city, "Surat");
        confirm();
        // Row 1 is Meena Mehta, and deleting her asks for confirmation.
        row(relatives, 1).findViewById(R.id.img_room_dltBtn).performClick();
        confirm();
        tap(edit, R.id.btn_save);
        waitFor(edit::isFinishing);
        // The edit screen was built separately, so its result code and intent are handed to the
        // profile here, as Android would on return. The assertions after it expect the profile to
        // refresh from that result.
        shadowOf(profile).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("Music", text(profile, R.id.tv_hobbies));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.lin_hobbies).getVisibility());
        RecyclerView shown = (RecyclerView) profile.findViewById(R.id.recycler_viewRelative);
        assertEquals(1, shown.getAdapter().getItemCount());
        // One relative remains, and it carries the city set during the edit.
        assertEquals("Surat", label(row(shown, 0), R.id.tv_rel_city));
    }

    /**
     * A minimum age below 18 blocks the search with a snackbar, and no screen is started.
     */
    @Test
    public void anAgeUnder18IsRefusedWithAMessage() throws Exception {
        SearchMatrimonialActivity search = launch(SearchMatrimonialActivity.class);
        type(search, R.id.ed_age_from, "17");
        type(search, R.id.ed_age_to, "30");
        ((RadioGroup) search.findViewById(R.id.rg_gender)).check(R.id.radio_groom);
        tap(search, R.id.fab_done);
        // The snackbar is shown through the main looper, so the looper is run before its text is
        // read from the activity's views.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Entered minimum age should more than 18 years", text(search, R.id.snackbar_text));
        assertNull(next(search));
    }

    /** Types the ages and the groom or bride choice into the search form (its sect, gotra and spinners loaded) and taps done. */
    private static Intent fill(SearchMatrimonialActivity search, int groomOrBride, String from, String to) throws Exception {
        // The gotra spinner's adapter is set only once the server replies, so waiting for it keeps
        // the steps below from running on a half-loaded form.
        waitFor(() -> ((Spinner) search.findViewById(R.id.spinner_gotra)).getAdapter() != null);
        type(search, R.id.ed_age_from, from);
        type(search, R.id.ed_age_to, to);
        ((RadioGroup) search.findViewById(R.id.rg_gender)).check(groomOrBride);
        tap(search, R.id.fab_done);
        // Returns null when the form refuses the input, as the under-18 test expects.
        return next(search);
    }

    /**
     * Selects by position. Waiting until the adapter holds more than position items avoids
     * selecting past the end while the list is still loading, and idling afterwards lets the
     * selection listener run.
     */
    private static void select(Activity activity, int spinnerId, int position) throws Exception {
        Spinner spinner = (Spinner) activity.findViewById(spinnerId);
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > position);
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup runs the activity through create, start and resume. The controller is kept so the test
     * can take the list through its lifecycle again later.
     */
    private static ActivityController<UserMatrimonialListActivity> shown(Intent intent) {
        assertEquals(UserMatrimonialListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UserMatrimonialListActivity.class, intent).setup();
    }

    /**
     * Adds one relative through the dialog that the add button opens, reading the newest dialog
     * for each field.
     */
    private static void relative(AddMatrimonialActivity add, String name, String relation) {
        tap(add, R.id.btn_add_relative);
        type(dialog(), R.id.ed_relation_nm, name);
        type(dialog(), R.id.ed_relation, relation);
        confirm();
    }

    /**
     * Call this only while an AlertDialog is the newest dialog, because whatever dialog came last
     * is cast.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the positive button of the confirmation dialog shown last. */
    private static void confirm() {
        // Idling after the click lets the dialog's posted work, and any request it starts, run on
        // the main looper.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }


    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void type(AlertDialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static String label(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

}
