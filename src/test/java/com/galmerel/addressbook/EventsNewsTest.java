/*
 * Covers the saved city's event list and news list against the test server. Lists are reached
 * through the dashboard cards, or launched directly when an extra is needed. The tests follow the
 * chain from list to detail screen to image viewer by launching each recorded intent. They also
 * add an event through the date and time dialogs, check that the list reloads once the add screen
 * returns RESULT_OK, and check that paging stops at the server total.
 */
package com.galmerel.addressbook;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galmerel.addressbook.activity.NewDashBoard;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The saved city's events, adding one, and the news. */
public class EventsNewsTest extends ServerTestBase {

    @Test
    public void eventsOfTheSavedCityOpenTheirDetailsFromAnImage() throws Exception {
        // fromDashboard saves Ahmedabad, taps the events card and returns the intent that tap
        // started.
        EventListActivity events = open(fromDashboard(R.id.card_event), EventListActivity.class);
        RecyclerView list = loaded(events, R.id.mRecyclerView);
        assertEquals("2/2", text(events, R.id.tv_totalLoadedRecord));
        View first = row(list, 0);
        assertEquals("Paryushan Parva Pravachan", title(first, R.id.tv_eventTitle));
        // The row's second image is tapped, so the details pager must open on item 1 of its two.
        assertTrue(first.findViewById(R.id.two_imgview2).performClick());

        EventDetails details = open(next(events), EventDetails.class);
        ViewPager pager = (ViewPager) details.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Daily discourses during Paryushan", text(details, R.id.tv_title));
        assertEquals("Shree Jain Shwetambar Murtipujak Sangh", text(details, R.id.tv_eventHostedby));
    }

    @Test
    public void anAdminAddsAnEventForTheSavedCityAndTheListShowsItOnReturn() throws Exception {
        saveCity("Ahmedabad", "1");
        // The list is opened with the ADMINID extra "1", and its fab then starts the add form.
        EventListActivity events = launch(EventListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventListActivity.class).putExtra("ADMINID", "1"));
        loaded(events, R.id.mRecyclerView);
        tap(events, R.id.fab);
        Intent toAdd = next(events);
        AddEventActivity add = open(toAdd, AddEventActivity.class);
        ((EditText) add.findViewById(R.id.ed_event_name)).setText("Samuh Samayik");
        ((EditText) add.findViewById(R.id.ed_event_subtitle)).setText("Group meditation");
        tap(add, R.id.tv_event_date);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based in updateDate, so 0 is January. Confirming the date opens the time
        // dialog, which is then taken as the latest dialog.
        date.updateDate(2030, 0, 5);
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.onClick(time, DialogInterface.BUTTON_POSITIVE);
        tap(add, R.id.btn_save);
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // RESULT_OK is delivered by hand. The list must then reload to three events and put the
        // new one in the first row.
        shadowOf(events).receiveResult(toAdd, Activity.RESULT_OK, null);
        waitFor(() -> text(events, R.id.tv_totalLoadedRecord).equals("3/3"));
        View newest = row((RecyclerView) events.findViewById(R.id.mRecyclerView), 0);
        assertEquals("Samuh Samayik", title(newest, R.id.tv_eventTitle));
        assertEquals("Group meditation", title(newest, R.id.eventSubTitle));
        // City 4's event count is read back from the server as one.
        assertTrue(call("getevent", "{\"cityid\":\"4\"}").contains("\"eventcount\":1"));
    }

    @Test
    public void newsOpenImagesWithTheDescriptionAndARowOpensTheDetails() throws Exception {
        NewsListActivity news = open(fromDashboard(R.id.card_news_gallery), NewsListActivity.class);
        RecyclerView list = loaded(news, R.id.mRecyclerView);
        assertEquals("3/3", text(news, R.id.tv_totalLoadedRecord));
        View first = row(list, 0);
        assertTrue(first.findViewById(R.id.one_imgview1).performClick());
        FullScreenActivity image = open(next(news), FullScreenActivity.class);
        assertEquals("Students from class 10 onwards may apply for the community scholarship until 31 July.", text(image, R.id.tv_caption));

        assertTrue(first.performClick());
        // recreate() rebuilds NewsDetails as a configuration change would, and its pager must
        // still work afterwards: tapping the first page starts the image viewer with a one-image
        // list.
        ActivityController<NewsDetails> turned = Robolectric.buildActivity(NewsDetails.class, next(news)).setup().recreate();
        assertTrue(((ViewPager) turned.get().findViewById(R.id.news_pager)).getChildAt(0).performClick());
        assertEquals(1, ((ArrayList<?>) next(turned.get()).getSerializableExtra("IMAGLIST")).size());

        // Tapping a row outside its images opens that news item's details.
        assertTrue(row(list, 1).performClick());
        NewsDetails details = open(next(news), NewsDetails.class);
        assertEquals("New upashray inaugurated", text(details, R.id.tv_news_title));
    }

    @Test
    public void eventPagingLoadsEachNextPageAtTheEndOfTheList() throws Exception {
        // 199 added events plus the city's two existing ones make 201, so pages of 100 give
        // counters of 100, 200 and then 201.
        for (int i = 0; i < 199; i++) {
            call("addevent", "{\"adminid\":\"1\",\"cityid\":\"1\",\"name\":\"Event " + i + "\",\"eventdate\":\"2024-01-01 10:00:00\"}");
        }
        saveCity("Ahmedabad", "1");
        EventListActivity events = launch(EventListActivity.class);
        RecyclerView list = loaded(events, R.id.mRecyclerView);
        assertEquals("100/201", text(events, R.id.tv_totalLoadedRecord));
        // Scrolling alone does not bind the row. row() lays out position 99, the last of the page,
        // and that asks for the next page.
        list.scrollToPosition(99);
        row(list, 99);
        waitFor(() -> text(events, R.id.tv_totalLoadedRecord).equals("200/201"));
        list.scrollToPosition(199);
        row(list, 199);
        waitFor(() -> text(events, R.id.tv_totalLoadedRecord).equals("201/201"));
        assertEquals(201, list.getAdapter().getItemCount());
    }

    /**
     * Saves Ahmedabad, opens the dashboard, waits for the given card and returns the intent its
     * tap starts.
     */
    private Intent fromDashboard(int card) throws Exception {
        saveCity("Ahmedabad", "1");
        NewDashBoard dashboard = launch(NewDashBoard.class);
        waitFor(() -> dashboard.findViewById(card) != null);
        tap(dashboard, card);
        return next(dashboard);
    }

    /**
     * Returns a row's text view content as a plain String.
     */
    private static String title(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
