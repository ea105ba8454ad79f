/*
 * Drives the job screens against the test server. Each test seeds a signed-in user, a city or
 * both, launches an activity, waits for its lists or fields to fill, and then checks the views or
 * the extras of the intent that next returns. A child screen's result reaches its parent only when
 * the test forwards the child's result code and intent with receiveResult. That is why the edit,
 * delete and post flows call it before checking the parent again. Two private helpers read a job
 * title from a list row and find the view of a pager fragment by its type.
 */
package com.galmerel.addressbook;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galmerel.addressbook.activity.AddJobActivity;
import com.galmerel.addressbook.activity.BusinessDetailsActivity;
import com.galmerel.addressbook.activity.JobDetailsActivity;
import com.galmerel.addressbook.activity.JobListActivity;
import com.galmerel.addressbook.activity.MyJobListActivity;
import com.galmerel.addressbook.activity.NewDashBoard;
import com.galmerel.addressbook.activity.UserJobListPagerActivity;
import com.galmerel.addressbook.fragment.JobVacancyFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs by type, a user's jobs, my jobs, job details, posting and editing a job. */
public class JobsTest extends ServerTestBase {

    @Test
    public void listsTheCitysJobsOfATypeFromTheDashboard() throws Exception {
        saveCity("Ahmedabad", "1");
        final NewDashBoard dashboard = launch(NewDashBoard.class);
        // Polls until the jobs card exists, since tapping earlier would find no view.
        waitFor(() -> dashboard.findViewById(R.id.card_jobs) != null);
        // The tap opens a dialog, and clicking its first list item is expected to choose the
        // "vacancy" type checked below.
        tap(dashboard, R.id.card_jobs);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent open = next(dashboard);
        assertEquals("vacancy", open.getStringExtra("JobType"));
        JobListActivity jobs = launch(JobListActivity.class, open);
        RecyclerView list = loaded(jobs, R.id.my_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount()); // the third is in review
        assertEquals("Accountant", title(list, 0));
        row(list, 0).performClick();
        Intent details = next(jobs);
        assertEquals(JobDetailsActivity.class.getName(), details.getComponent().getClassName());
        // JobData carries the clicked row's job as a JSON string, so its jobid shows which job was
        // opened.
        assertEquals("1", new JSONObject(details.getStringExtra("JobData")).getString("jobid"));
    }

    @Test
    public void listsAUsersJobsOfAType() throws Exception {
        // Launched directly with a UserID and a JobType extra, with no dashboard or signed-in user
        // involved.
        MyJobListActivity theirs = launch(MyJobListActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyJobListActivity.class)
                .putExtra("UserID", "2").putExtra("JobType", "resume"));
        RecyclerView list = loaded(theirs, R.id.my_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Sales Executive", title(list, 0));
    }

    @Test
    public void myJobsShowCountedTabsAndAddForTheCurrentTab() throws Exception {
        storeUser("admin@example.com", "1234");
        SettingActivity settings = launch(SettingActivity.class);
        tap(settings, R.id.tv_my_jobs);
        final UserJobListPagerActivity mine = launch(UserJobListPagerActivity.class, next(settings));
        final TabLayout tabs = (TabLayout) mine.findViewById(R.id.sliding_tabs);
        // Tab titles are rewritten with a count once loaded, so the test polls for the counted
        // text.
        waitFor(() -> "Job Vacancies (1)".equals(String.valueOf(tabs.getTabAt(0).getText())));
        assertEquals("Post My Resume", tabs.getTabAt(1).getText()); // none posted
        ((ViewPager) mine.findViewById(R.id.viewpager_jobs)).setCurrentItem(1);
        // The FAB's intent follows the current page: after moving to page 1 it asks for a
        // "resume".
        tap(mine, R.id.fab);
        Intent add = next(mine);
        assertEquals(AddJobActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("resume", add.getStringExtra("Type"));
        // The stored user's id is passed as UserId, so the new job belongs to the signed-in admin.
        assertEquals("1", add.getStringExtra("UserId"));
    }

    @Test
    public void theOwnerEditsAndDeletesAJob() throws Exception {
        storeUser("admin@example.com", "1234");
        saveCity("Ahmedabad", "1");
        // Only JobType is passed; the list is for the city stored by saveCity.
        JobListActivity jobs = launch(JobListActivity.class, new Intent(RuntimeEnvironment.getApplication(), JobListActivity.class).putExtra("JobType", "vacancy"));
        final RecyclerView list = loaded(jobs, R.id.my_recycler_view);
        row(list, 0).performClick();
        Intent toDetails = next(jobs);
        final JobDetailsActivity details = launch(JobDetailsActivity.class, toDetails);
        // Polls for the company name as the sign that the job's details have loaded.
        waitFor(() -> text(details, R.id.tv_compName).equals("Shah Jewellers"));
        assertEquals("1 To 3 years", text(details, R.id.tv_Exp));
        assertEquals("15000 Rs.", text(details, R.id.tv_minSal));
        // The signed-in admin owns this job, so both owner controls are shown; compare the
        // non-owner case below.
        assertEquals(View.VISIBLE, details.findViewById(R.id.fab_edit).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.deleteJob).getVisibility());

        tap(details, R.id.fab_edit);
        Intent toEdit = next(details);
        AddJobActivity edit = launch(AddJobActivity.class, toEdit);
        assertEquals("Accountant", text(edit, R.id.ed_jobtitle));
        ((EditText) edit.findViewById(R.id.ed_jobtitle)).setText("Senior Accountant");
        ((EditText) edit.findViewById(R.id.ed_website)).setText("shahjewellers.example"); // none before
        tap(edit, R.id.btn_save);
        // Saving finishes the edit screen, and its result is then forwarded by hand so the details
        // screen refreshes.
        waitFor(edit::isFinishing);
        shadowOf(details).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("Senior Accountant", text(details, R.id.tv_jobtitle));
        // The website row becomes visible once the edited job has a website.
        assertEquals(View.VISIBLE, details.findViewById(R.id.lin_website).getVisibility());

        tap(details, R.id.deleteJob);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(details::isFinishing);
        // Forwarding the details result lets the list reload, after which one row remains.
        shadowOf(jobs).receiveResult(toDetails, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // With "Accountant" deleted, "Article Assistant" moves up to the first row.
        assertEquals("Article Assistant", title(list, 0));
    }

    @Test
    public void postsAVacancyThatTheListsShow() throws Exception {
        storeUser("user@example.com", "1111");
        saveCity("Ahmedabad", "1");
        UserJobListPagerActivity mine = launch(UserJobListPagerActivity.class);
        final TabLayout tabs = (TabLayout) mine.findViewById(R.id.sliding_tabs);
        // Waits for the counted tab titles so the screen has loaded before the FAB is tapped on
        // the first page.
        waitFor(() -> "Resume (1)".equals(String.valueOf(tabs.getTabAt(1).getText())));
        tap(mine, R.id.fab);
        Intent toAdd = next(mine);
        AddJobActivity add = launch(AddJobActivity.class, toAdd);
        // The city field is filled from the city stored by saveCity.
        assertEquals("Ahmedabad", text(add, R.id.tv_city));
        ((EditText) add.findViewById(R.id.ed_jobtitle)).setText("Salesman");
        ((EditText) add.findViewById(R.id.ed_category)).setText("Sales");
        ((EditText) add.findViewById(R.id.ed_company)).setText("Mehta Textiles");
        ((EditText) add.findViewById(R.id.ed_minsalary)).setText("12000");
        tap(add, R.id.btn_save);
        waitFor(add::isFinishing);
        // A successful save must report RESULT_OK before the result is forwarded to the pager.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        shadowOf(mine).receiveResult(toAdd, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        // The vacancy tab's count updates only after the forwarded result.
        waitFor(() -> "Job Vacancies (1)".equals(String.valueOf(tabs.getTabAt(0).getText())));
        RecyclerView vacancies = (RecyclerView) tab(mine, JobVacancyFragment.class).findViewById(R.id.my_recycler_view);
        assertEquals(View.VISIBLE, vacancies.getVisibility());
        assertEquals("Salesman", title(vacancies, 0));

        JobListActivity city = launch(JobListActivity.class, new Intent(RuntimeEnvironment.getApplication(), JobListActivity.class).putExtra("JobType", "vacancy"));
        // The city's vacancy list is expected to hold three jobs, the new Salesman posting
        // included.
        assertEquals(3, loaded(city, R.id.my_recycler_view).getAdapter().getItemCount());
    }

    @Test
    public void onlyTheOwnerGetsEditAndDeleteControls() throws Exception {
        storeUser("user@example.com", "1111");
        // Only jobid and jobtype are passed; the remaining fields are expected to load from the
        // server.
        final JobDetailsActivity job = launch(JobDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), JobDetailsActivity.class)
                .putExtra("JobData", "{\"jobid\":\"1\",\"jobtype\":\"vacancy\"}"));
        waitFor(() -> text(job, R.id.tv_jobtitle).equals("Accountant"));
        // The signed-in user is not the job's owner, so the edit and delete controls stay GONE.
        assertEquals(View.GONE, job.findViewById(R.id.fab_edit).getVisibility());
        assertEquals(View.GONE, job.findViewById(R.id.deleteJob).getVisibility());
        // Asks the server for user 1's businesses and passes the first result, as a JSON string,
        // to the business screen.
        String business = new JSONObject(call("getbusinessbyuser", "{\"userid\":\"1\"}")).getJSONArray("result").getString(0);
        BusinessDetailsActivity details = launch(BusinessDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), BusinessDetailsActivity.class)
                .putExtra("BusinessData", business));
        // The same rule applies to businesses: a non-owner gets no edit control.
        assertEquals(View.GONE, details.findViewById(R.id.fab_edit).getVisibility());
    }

    /**
     * Reads the job title from the row at the given position.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_job_title)).getText().toString();
    }

    /**
     * Scans the pager's attached fragments and returns the view of the first one of the given
     * type. If none is attached, it throws an AssertionError naming the type, which fails the
     * test.
     */
    private static View tab(UserJobListPagerActivity pager, Class<? extends Fragment> type) {
        for (Fragment fragment : pager.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type + " not shown");
    }
}
