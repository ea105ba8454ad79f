/*
 * Drives the contact-browsing screens against the test server and checks what each one shows. Most
 * tests start from a dashboard opened for the saved city Ahmedabad (id "1"), tap a card or a
 * picker row, and then launch whatever activity the recorded intent names. They check the
 * name-and-count labels and the "loaded/total" counter, and check that the first row opens
 * FamillyDetailsActivity for the expected user id. The helpers chain these steps: tapRow clicks a
 * row of a loaded list and returns the intent that click started, and opensFamily builds on
 * tapRow. The last tests launch lists directly to check paging, refresh, filtering and the
 * search's empty result.
 */
package com.galmerel.addressbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.galmerel.addressbook.activity.ApprovedAddresList;
import com.galmerel.addressbook.activity.CitySelectActivity;
import com.galmerel.addressbook.activity.ContactsByArea;
import com.galmerel.addressbook.activity.ContactsByCast;
import com.galmerel.addressbook.activity.ContactsBySangh;
import com.galmerel.addressbook.activity.FamillyDetailsActivity;
import com.galmerel.addressbook.activity.NativeContactList;
import com.galmerel.addressbook.activity.NewDashBoard;
import com.galmerel.addressbook.activity.StateSelectActivity;
import com.galmerel.addressbook.activity.UserListByBGp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The contact lists from the dashboard cards down to a family, and the global search. */
public class ContactsTest extends ServerTestBase {

    @Test
    public void bySanghFromTheSectPicker() throws Exception {
        // The dashboard helper saves Ahmedabad first, so every count asserted below is that city's
        // server data.
        NewDashBoard dashboard = dashboard();
        tap(dashboard, R.id.card_address);
        // The address card shows a sect picker first, and its row 0 comes through in the next
        // intent as SelectedSects "1".
        pick(0);
        Intent sect = next(dashboard);
        assertEquals("1", sect.getStringExtra("SelectedSects"));
        ContactsBySangh sanghs = open(sect, ContactsBySangh.class);
        // label joins the two row texts, so the name and its "(11)" count are compared as one
        // string.
        assertEquals("Shree Jain Shwetambar Murtipujak Sangh (11)", label(sanghs, 0));
        ApprovedAddresList families = open(tapRow(sanghs, 0), ApprovedAddresList.class);
        // All eleven families fit on one page, so the adapter holds 11 and the counter reads 11 of
        // 11.
        assertEquals(11, loaded(families, R.id.my_recycler_view).getAdapter().getItemCount());
        assertEquals("11/11", text(families, R.id.tv_totalLoadedRecord));
        opensFamily(families, "1");
    }

    @Test
    public void bySurnameFromTheSecondPage() throws Exception {
        NewDashBoard dashboard = dashboard();
        tap(dashboard, R.id.card_address_bySurname);
        // The surname card also opens a picker, and only after a row is chosen does the dashboard
        // start the surname list.
        pick(0);
        ContactsByCast surnames = open(next(dashboard), ContactsByCast.class);
        assertEquals("Shah (4)", label(surnames, 0));
        ApprovedAddresList families = open(tapRow(surnames, 0), ApprovedAddresList.class);
        assertEquals("4/4", count(families));
        opensFamily(families, "1");
    }

    @Test
    public void byAreaOfTheSavedCity() throws Exception {
        NewDashBoard dashboard = dashboard();
        // The area card opens no picker, because the area list uses the saved city directly.
        tap(dashboard, R.id.card_address_byarea);
        ContactsByArea areas = open(next(dashboard), ContactsByArea.class);
        assertEquals("Navrangpura(5)", label(areas, 0));
        ApprovedAddresList families = open(tapRow(areas, 0), ApprovedAddresList.class);
        assertEquals("5/5", count(families));
        opensFamily(families, "1");
    }

    @Test
    public void byBloodGroupInTheSavedCityOrOneChosenThroughTheStates() throws Exception {
        NewDashBoard dashboard = dashboard();
        tap(dashboard, R.id.card_cantactByBg);
        // Row 2 of the blood-group picker arrives as "B+" in the SelectedBloodGrp extra.
        pick(2);
        Intent group = next(dashboard);
        assertEquals("B+", group.getStringExtra("SelectedBloodGrp"));
        UserListByBGp areas = open(group, UserListByBGp.class);
        assertEquals("Navrangpura(2)", label(areas, 0));
        ApprovedAddresList families = open(tapRow(areas, 0), ApprovedAddresList.class);
        assertEquals("2/2", count(families));
        opensFamily(families, "1");

        assertTrue(shadowOf(areas).clickMenuItem(500)); // Change city
        Intent toStates = next(areas);
        // A cancelled state pick must leave the B+ area list unchanged, which the next assertion
        // checks.
        shadowOf(areas).receiveResult(toStates, Activity.RESULT_CANCELED, null);
        assertEquals("Navrangpura(2)", label(areas, 0));
        StateSelectActivity states = open(toStates, StateSelectActivity.class);
        assertEquals("Ahmedabad(4)", label(open(tapRow(states, 0), CitySelectActivity.class), 0)); // B+ only; any group reads 11
        Intent toCities = tapRow(states, 2);
        CitySelectActivity cities = open(toCities, CitySelectActivity.class);
        assertEquals("Jaipur(1)", label(cities, 0));
        tapRow(cities, 0);
        // Results are handed back by hand, innermost first. The city's pick goes to the state
        // screen, which must then finish and pass its own result up to the areas screen.
        shadowOf(states).receiveResult(toCities, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertTrue(states.isFinishing());
        shadowOf(areas).receiveResult(toStates, shadowOf(states).getResultCode(), shadowOf(states).getResultIntent());
        // The areas list reloads for the new city in the background, so the test polls for the new
        // first label rather than asserting at once.
        waitFor(() -> label(areas, 0).equals("Malviya Nagar(1)"));
        families = open(tapRow(areas, 0), ApprovedAddresList.class);
        assertEquals("1/1", count(families));
        opensFamily(families, "18");
        // The city chosen here applies only to this list; the saved city read back afterwards is
        // still Ahmedabad.
        assertEquals("Ahmedabad", AppUtill.getUserSelectedCity(areas).getName());
    }

    @Test
    public void byNativePlaceFromTheMoreCard() throws Exception {
        NewDashBoard dashboard = dashboard();
        tap(dashboard, R.id.card_more);
        ContactsByNative places = open(next(dashboard), ContactsByNative.class);
        assertEquals("Bhabhar(1)", label(places, 0));
        NativeContactList families = open(tapRow(places, 0), NativeContactList.class);
        assertEquals("1/1", count(families));
        opensFamily(families, "16");
    }

    @Test
    public void globalSearchFromTheDashboardMenu() throws Exception {
        NewDashBoard dashboard = dashboard();
        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.action_search));
        // search() waits for the search field to exist and then submits the query.
        AllSearcgActivity search = search(open(next(dashboard), AllSearcgActivity.class), "mahesh shah");
        assertEquals(1, loaded(search, R.id.my_recycler_view).getAdapter().getItemCount());
        opensFamily(search, "1");
    }

    @Test
    public void pagingLoadsTheSecondPageStopsAtUsercountAndRefreshStartsOver() throws Exception {
        // Pune (id "5") is saved, and the sang list is launched directly with its SANGH and ID
        // extras.
        saveCity("Pune", "5");
        ApprovedAddresList families = launch(ApprovedAddresList.class, new Intent(RuntimeEnvironment.getApplication(),
                ApprovedAddresList.class).putExtra("SANGH", "Shree Sthanakvasi Jain Sangh").putExtra("ID", "2"));
        final RecyclerView list = loaded(families, R.id.my_recycler_view);
        // The first page holds 100 of the 101 families.
        assertEquals("100/101", text(families, R.id.tv_totalLoadedRecord));
        scrollToEnd(list); // the last row in sight asks for the next page, once however often it scrolls
        waitFor(() -> list.getAdapter().getItemCount() == 101);
        assertEquals("101/101", text(families, R.id.tv_totalLoadedRecord));
        row(list, 100); // a request past usercount would get an empty page, which hides the list
        // The sleep gives any stray page request time to answer, and idling the main looper then
        // lets its result reach the list before visibility is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(101, list.getAdapter().getItemCount());

        // A refresh drops the second page and reloads only the first, so the counter goes back to
        // 100 of 101.
        pullToRefresh(families);
        waitFor(() -> text(families, R.id.tv_totalLoadedRecord).equals("100/101"));
        assertEquals(100, list.getAdapter().getItemCount());

        saveCity("Ahmedabad", "1");
        // A blood-group list for an area with no approved B- family shows the no-data text instead
        // of rows.
        ApprovedAddresList bMinus = launch(ApprovedAddresList.class, new Intent(RuntimeEnvironment.getApplication(),
                ApprovedAddresList.class).putExtra("AREAByBloodGrp", "Satellite").putExtra("SelectedBgp", "B-").putExtra("ID", "2"));
        waitFor(() -> bMinus.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        call("approveuser", "{\"userid\":\"13\",\"approval\":\"1\"}"); // Satellite's only B- family was in review
        // After the approval, a refresh must bring back the list and hide the no-data text.
        pullToRefresh(bMinus);
        waitFor(() -> text(bMinus, R.id.tv_totalLoadedRecord).equals("1/1"));
        assertEquals(View.VISIBLE, bMinus.findViewById(R.id.my_recycler_view).getVisibility());
        assertEquals(View.GONE, bMinus.findViewById(R.id.tvNoData).getVisibility());
    }

    @Test
    public void searchItemFiltersTheLoadedRows() throws Exception {
        saveCity("Ahmedabad", "1");
        ApprovedAddresList families = launch(ApprovedAddresList.class, new Intent(RuntimeEnvironment.getApplication(),
                ApprovedAddresList.class).putExtra("SANGH", "Shree Jain Shwetambar Murtipujak Sangh").putExtra("ID", "1"));
        RecyclerView list = loaded(families, R.id.my_recycler_view);
        Toolbar toolbar = (Toolbar) families.findViewById(R.id.toolbar);
        waitFor(() -> toolbar.getMenu().findItem(R.id.search) != null);
        SearchView filter = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
        // setQuery with submit false filters the rows already loaded. The counter is hidden while
        // a filter is in place.
        filter.setQuery("kothari", false);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, families.findViewById(R.id.tv_totalLoadedRecord).getVisibility());
        // An empty query restores all 11 rows and shows the counter again.
        filter.setQuery("", false);
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, families.findViewById(R.id.tv_totalLoadedRecord).getVisibility());
    }

    @Test
    public void searchWithNoMatchShowsTheServersMessage() throws Exception {
        search(launch(AllSearcgActivity.class), "zzz");
        // The dialog text is checked verbatim because it comes from the server's reply and not
        // from the app.
        assertEquals("No contact found for \"zzz\"", alert());
    }

    /**
     * Saves Ahmedabad as the city and launches the dashboard, then waits until both the first and
     * the settings card views exist, since the cards appear only after launch.
     */
    private NewDashBoard dashboard() throws Exception {
        saveCity("Ahmedabad", "1");
        NewDashBoard dashboard = launch(NewDashBoard.class);
        waitFor(() -> dashboard.findViewById(R.id.card_address) != null && dashboard.findViewById(R.id.card_setting) != null);
        return dashboard;
    }

    /** Chooses row {@code position} of the picker dialog the dashboard shows. */
    private static void pick(int position) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, 0);
    }

    /** The two texts of a name-and-count row. */
    private static String label(Activity activity, int position) throws Exception {
        // loaded waits for the rows of the list, and row binds and returns the view at that
        // position.
        View row = row(loaded(activity, R.id.my_recycler_view), position);
        return ((TextView) row.findViewById(R.id.simpleText)).getText() + "" + ((TextView) row.findViewById(R.id.simpleText2)).getText();
    }

    /** The list's "loaded/total" once its rows have come. */
    private static String count(Activity list) throws Exception {
        // The counter is read only after the rows are in, so it is never taken mid-load.
        loaded(list, R.id.my_recycler_view);
        return text(list, R.id.tv_totalLoadedRecord);
    }

    private static Intent tapRow(Activity activity, int position) throws Exception {
        // assertTrue fails the test if the row has no click listener, and next then returns the
        // intent that the click started.
        assertTrue(row(loaded(activity, R.id.my_recycler_view), position).performClick());
        return next(activity);
    }

    private static void opensFamily(Activity list, String userId) throws Exception {
        Intent family = tapRow(list, 0);
        // The family screen is identified by class name and by its userId extra, without launching
        // it.
        assertEquals(FamillyDetailsActivity.class.getName(), family.getComponent().getClassName());
        assertEquals(userId, family.getStringExtra("userId"));
    }

    private static AllSearcgActivity search(AllSearcgActivity activity, String name) throws Exception {
        // The search view is assigned after launch, so the helper polls for it; setQuery with true
        // submits the query as the keyboard's search key would.
        waitFor(() -> activity.search != null);
        activity.search.setQuery(name, true);
        return activity;
    }
}
